/*
 * Holds the reply to a seat booking as a tree of plain beans. The top level carries a status code,
 * a tracking id, an optional failure text and a booking output. The booking output wraps ticket
 * details, which split into the booking customer and the PNR details; the PNR details hold
 * transport details and one entry per passenger, each with boarding and dropping points. No method
 * does anything but store or return a field, so nothing here checks, copies or computes. Each
 * setter keeps the reference it is given, so a nested bean or list passed in stays shared with the
 * caller.
 */
package com.NorleLia.BusNew.Bus_ResponseBean;

import java.util.List;

/**
 * Field names are spelled with a leading capital. Any mapper that binds by field name must see
 * keys with exactly that spelling, so renaming a field changes the key it binds to.
 */
public class GetSeatBookResponseBean {

    /**
     * An int, so it reads 0 until set; a reader cannot tell an explicit 0 from a reply that never
     * set the field.
     */
    private int ResponseStatus;
    /**
     * Kept as text with no check on format or presence; null until set.
     */
    private String UserTrackId;
    /**
     * Null until set. Callers walk BookingOutput, then TicketDetails, then PNRDetails or
     * BookingCustomerDetails, and any step can be null, so each level needs its own null check
     * before the next getter.
     */
    private BookingOutputBean BookingOutput;
    /**
     * Plain text; nothing here ties it to ResponseStatus, so a reply may carry both a status and a
     * remark, or neither.
     */
    private String FailureRemarks;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public String getUserTrackId() {
        return UserTrackId;
    }

    public void setUserTrackId(String UserTrackId) {
        this.UserTrackId = UserTrackId;
    }

    public BookingOutputBean getBookingOutput() {
        return BookingOutput;
    }

    public void setBookingOutput(BookingOutputBean BookingOutput) {
        this.BookingOutput = BookingOutput;
    }

    public String getFailureRemarks() {
        return FailureRemarks;
    }

    public void setFailureRemarks(String FailureRemarks) {
        this.FailureRemarks = FailureRemarks;
    }

    /**
     * Static nested, so it can be built on its own with new BookingOutputBean() without an outer
     * instance; it only wraps TicketDetails.
     */
    public static class BookingOutputBean {

        /**
         * Null until set; as the only field, an unset value leaves the whole ticket tree
         * unreachable from this bean.
         */
        private TicketDetailsBean TicketDetails;

        public TicketDetailsBean getTicketDetails() {
            return TicketDetails;
        }

        public void setTicketDetails(TicketDetailsBean TicketDetails) {
            this.TicketDetails = TicketDetails;
        }

        /**
         * Groups who booked, what was booked and the charges. The charge fields are text or Object
         * rather than numbers, so any sum must parse them first.
         */
        public static class TicketDetailsBean {

            private BookingCustomerDetailsBean BookingCustomerDetails;

            /**
             * BookingCustomerDetails and PNRDetails are independent fields; either can be null
             * while the other is set.
             */
            private PNRDetailsBean PNRDetails;
            /**
             * Text, unlike TotalAmount, which is an int, so adding it to an amount needs a parse.
             * For example, "18" through Integer.parseInt gives 18, while "18.5" throws
             * NumberFormatException there.
             */
            private String ServiceTax;
            /**
             * Declared as Object, so it holds whatever value type it is given; read it with an
             * instanceof check or String.valueOf before casting.
             */
            private Object ConvenienceFee;
            /**
             * Text like ServiceTax, so the same parsing rule applies before any arithmetic.
             */
            private String Commission;
            /**
             * Kept as given; nothing here splits or interprets it.
             */
            private String CancellationPolicy;

            public BookingCustomerDetailsBean getBookingCustomerDetails() {
                return BookingCustomerDetails;
            }

            public void setBookingCustomerDetails(BookingCustomerDetailsBean BookingCustomerDetails) {
                this.BookingCustomerDetails = BookingCustomerDetails;
            }

            public PNRDetailsBean getPNRDetails() {
                return PNRDetails;
            }

            public void setPNRDetails(PNRDetailsBean PNRDetails) {
                this.PNRDetails = PNRDetails;
            }

            public String getServiceTax() {
                return ServiceTax;
            }

            public void setServiceTax(String ServiceTax) {
                this.ServiceTax = ServiceTax;
            }

            public Object getConvenienceFee() {
                return ConvenienceFee;
            }

            public void setConvenienceFee(Object ConvenienceFee) {
                this.ConvenienceFee = ConvenienceFee;
            }

            public String getCommission() {
                return Commission;
            }

            public void setCommission(String Commission) {
                this.Commission = Commission;
            }

            public String getCancellationPolicy() {
                return CancellationPolicy;
            }

            public void setCancellationPolicy(String CancellationPolicy) {
                this.CancellationPolicy = CancellationPolicy;
            }

            /**
             * Customer who made the booking. Title, City and CountryId are Object while the rest
             * are String, so those three need a type check before use.
             */
            public static class BookingCustomerDetailsBean {
                private Object Title;
                private String Name;
                private String Address;
                private String ContactNumber;
                private Object City;
                private Object CountryId;
                /**
                 * ContactNumber and EmailId are stored without any format check.
                 */
                private String EmailId;
                /**
                 * IdProofId and IdProofNumber travel as two separate strings; nothing here checks
                 * that both are set together.
                 */
                private String IdProofId;
                private String IdProofNumber;
                /**
                 * Kept as a String, so no date format is enforced; comparing or sorting dates
                 * needs parsing with whatever format the data carries.
                 */
                private String BookedDate;

                public Object getTitle() {
                    return Title;
                }

                public void setTitle(Object Title) {
                    this.Title = Title;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getContactNumber() {
                    return ContactNumber;
                }

                public void setContactNumber(String ContactNumber) {
                    this.ContactNumber = ContactNumber;
                }

                public Object getCity() {
                    return City;
                }

                public void setCity(Object City) {
                    this.City = City;
                }

                public Object getCountryId() {
                    return CountryId;
                }

                public void setCountryId(Object CountryId) {
                    this.CountryId = CountryId;
                }

                public String getEmailId() {
                    return EmailId;
                }

                public void setEmailId(String EmailId) {
                    this.EmailId = EmailId;
                }

                public String getIdProofId() {
                    return IdProofId;
                }

                public void setIdProofId(String IdProofId) {
                    this.IdProofId = IdProofId;
                }

                public String getIdProofNumber() {
                    return IdProofNumber;
                }

                public void setIdProofNumber(String IdProofNumber) {
                    this.IdProofNumber = IdProofNumber;
                }

                public String getBookedDate() {
                    return BookedDate;
                }

                public void setBookedDate(String BookedDate) {
                    this.BookedDate = BookedDate;
                }
            }

            /**
             * One booking record: identifiers, totals, route and departure, the transport operator
             * and the per-passenger list.
             */
            public static class PNRDetailsBean {
                private String TransactionId;
                private String TransportPNR;
                /**
                 * Whole numbers only, as an int, so a fractional total cannot be stored here. Both
                 * this and TotalTickets read 0 when never set.
                 */
                private int TotalAmount;
                /**
                 * Nothing here keeps TotalTickets equal to PaxList.size(); for example,
                 * TotalTickets 2 with a three-entry list is accepted as is.
                 */
                private int TotalTickets;
                private String BusName;
                private String Origin;
                private String Destination;
                /**
                 * TravelDate and DepartureTime are separate strings; combining them into one
                 * moment is up to the reader.
                 */
                private String TravelDate;
                private String DepartureTime;
                private TransportDetailsBean TransportDetails;
                /**
                 * Null until set, and null differs from an empty list. Calling size() on it throws
                 * NullPointerException while it is null.
                 */
                private List<PaxListBean> PaxList;

                public String getTransactionId() {
                    return TransactionId;
                }

                public void setTransactionId(String TransactionId) {
                    this.TransactionId = TransactionId;
                }

                public String getTransportPNR() {
                    return TransportPNR;
                }

                public void setTransportPNR(String TransportPNR) {
                    this.TransportPNR = TransportPNR;
                }

                public int getTotalAmount() {
                    return TotalAmount;
                }

                public void setTotalAmount(int TotalAmount) {
                    this.TotalAmount = TotalAmount;
                }

                public int getTotalTickets() {
                    return TotalTickets;
                }

                public void setTotalTickets(int TotalTickets) {
                    this.TotalTickets = TotalTickets;
                }

                public String getBusName() {
                    return BusName;
                }

                public void setBusName(String BusName) {
                    this.BusName = BusName;
                }

                public String getOrigin() {
                    return Origin;
                }

                public void setOrigin(String Origin) {
                    this.Origin = Origin;
                }

                public String getDestination() {
                    return Destination;
                }

                public void setDestination(String Destination) {
                    this.Destination = Destination;
                }

                public String getTravelDate() {
                    return TravelDate;
                }

                public void setTravelDate(String TravelDate) {
                    this.TravelDate = TravelDate;
                }

                public String getDepartureTime() {
                    return DepartureTime;
                }

                public void setDepartureTime(String DepartureTime) {
                    this.DepartureTime = DepartureTime;
                }

                public TransportDetailsBean getTransportDetails() {
                    return TransportDetails;
                }

                public void setTransportDetails(TransportDetailsBean TransportDetails) {
                    this.TransportDetails = TransportDetails;
                }

                /**
                 * Returns the stored list reference itself, so iterate only after a null check.
                 */
                public List<PaxListBean> getPaxList() {
                    return PaxList;
                }

                /**
                 * Stores the list itself, not a copy, so later adds or removes by the caller show
                 * up through getPaxList, and the reverse holds too.
                 */
                public void setPaxList(List<PaxListBean> PaxList) {
                    this.PaxList = PaxList;
                }

                /**
                 * Operator contact block. The three address lines and CityNamePinCode are separate
                 * strings, and plain concatenation turns any null among them into the text "null".
                 */
                public static class TransportDetailsBean {
                    private String TransportName;
                    private String Address1;
                    private String Address2;
                    private String Address3;
                    private String CityNamePinCode;
                    private String ContactNumber;
                    private String Fax;
                    private String Website;
                    /**
                     * Distinct from the customer's ContactNumber and EmailId of the same names in
                     * BookingCustomerDetailsBean.
                     */
                    private String EmailId;

                    public String getTransportName() {
                        return TransportName;
                    }

                    public void setTransportName(String TransportName) {
                        this.TransportName = TransportName;
                    }

                    public String getAddress1() {
                        return Address1;
                    }

                    public void setAddress1(String Address1) {
                        this.Address1 = Address1;
                    }

                    public String getAddress2() {
                        return Address2;
                    }

                    public void setAddress2(String Address2) {
                        this.Address2 = Address2;
                    }

                    public String getAddress3() {
                        return Address3;
                    }

                    public void setAddress3(String Address3) {
                        this.Address3 = Address3;
                    }

                    public String getCityNamePinCode() {
                        return CityNamePinCode;
                    }

                    public void setCityNamePinCode(String CityNamePinCode) {
                        this.CityNamePinCode = CityNamePinCode;
                    }

                    public String getContactNumber() {
                        return ContactNumber;
                    }

                    public void setContactNumber(String ContactNumber) {
                        this.ContactNumber = ContactNumber;
                    }

                    public String getFax() {
                        return Fax;
                    }

                    public void setFax(String Fax) {
                        this.Fax = Fax;
                    }

                    public String getWebsite() {
                        return Website;
                    }

                    public void setWebsite(String Website) {
                        this.Website = Website;
                    }

                    public String getEmailId() {
                        return EmailId;
                    }

                    public void setEmailId(String EmailId) {
                        this.EmailId = EmailId;
                    }
                }

                /**
                 * One passenger's ticket: seat, personal details, fare, and that passenger's
                 * boarding and dropping points.
                 */
                public static class PaxListBean {
                    /**
                     * TicketNumber and SeatNo are strings, so in plain string order "100" sorts
                     * before "12" because '0' is less than '2'; compare seats numerically only
                     * after parsing.
                     */
                    private String TicketNumber;
                    private String SeatNo;
                    private String SeatType;
                    private String PassengerName;
                    private String Gender;
                    /**
                     * Age and Fare are ints that read 0 when unset, so a zero fare cannot be told
                     * apart from a missing one; ServiceCharges, by contrast, is text.
                     */
                    private int Age;
                    private int Fare;

                    /**
                     * Held as a single bean per passenger, not a list, even though the name is
                     * plural.
                     */
                    private BoardingPointsBean BoardingPoints;

                    private DroppingPointsBean DroppingPoints;
                    /**
                     * Kept as text alongside the boarding point's own Time; nothing here relates
                     * the two.
                     */
                    private String ReportingTime;
                    private String ServiceCharges;

                    public String getTicketNumber() {
                        return TicketNumber;
                    }

                    public void setTicketNumber(String TicketNumber) {
                        this.TicketNumber = TicketNumber;
                    }

                    public String getSeatNo() {
                        return SeatNo;
                    }

                    public void setSeatNo(String SeatNo) {
                        this.SeatNo = SeatNo;
                    }

                    public String getSeatType() {
                        return SeatType;
                    }

                    public void setSeatType(String SeatType) {
                        this.SeatType = SeatType;
                    }

                    public String getPassengerName() {
                        return PassengerName;
                    }

                    public void setPassengerName(String PassengerName) {
                        this.PassengerName = PassengerName;
                    }

                    public String getGender() {
                        return Gender;
                    }

                    public void setGender(String Gender) {
                        this.Gender = Gender;
                    }

                    public int getAge() {
                        return Age;
                    }

                    public void setAge(int Age) {
                        this.Age = Age;
                    }

                    public int getFare() {
                        return Fare;
                    }

                    public void setFare(int Fare) {
                        this.Fare = Fare;
                    }

                    public BoardingPointsBean getBoardingPoints() {
                        return BoardingPoints;
                    }

                    public void setBoardingPoints(BoardingPointsBean BoardingPoints) {
                        this.BoardingPoints = BoardingPoints;
                    }

                    public DroppingPointsBean getDroppingPoints() {
                        return DroppingPoints;
                    }

                    public void setDroppingPoints(DroppingPointsBean DroppingPoints) {
                        this.DroppingPoints = DroppingPoints;
                    }

                    public String getReportingTime() {
                        return ReportingTime;
                    }

                    public void setReportingTime(String ReportingTime) {
                        this.ReportingTime = ReportingTime;
                    }

                    public String getServiceCharges() {
                        return ServiceCharges;
                    }

                    public void setServiceCharges(String ServiceCharges) {
                        this.ServiceCharges = ServiceCharges;
                    }

                    /**
                     * Boarding point for one passenger. BoardingId is Object, so its type depends
                     * on what was stored, while the other fields are text.
                     */
                    public static class BoardingPointsBean {
                        private Object BoardingId;
                        private String Place;
                        private String Time;
                        private String Address;
                        private String LandMark;
                        private String ContactNumber;

                        public Object getBoardingId() {
                            return BoardingId;
                        }

                        public void setBoardingId(Object BoardingId) {
                            this.BoardingId = BoardingId;
                        }

                        public String getPlace() {
                            return Place;
                        }

                        public void setPlace(String Place) {
                            this.Place = Place;
                        }

                        public String getTime() {
                            return Time;
                        }

                        public void setTime(String Time) {
                            this.Time = Time;
                        }

                        public String getAddress() {
                            return Address;
                        }

                        public void setAddress(String Address) {
                            this.Address = Address;
                        }

                        public String getLandMark() {
                            return LandMark;
                        }

                        public void setLandMark(String LandMark) {
                            this.LandMark = LandMark;
                        }

                        public String getContactNumber() {
                            return ContactNumber;
                        }

                        public void setContactNumber(String ContactNumber) {
                            this.ContactNumber = ContactNumber;
                        }
                    }

                    /**
                     * Same shape as BoardingPointsBean but for the drop-off side, with DroppingId
                     * likewise typed as Object. The two classes share no base type, so code that
                     * handles both must treat them separately.
                     */
                    public static class DroppingPointsBean {
                        private Object DroppingId;
                        private String Place;
                        private String Time;
                        private String Address;
                        private String LandMark;
                        private String ContactNumber;

                        public Object getDroppingId() {
                            return DroppingId;
                        }

                        public void setDroppingId(Object DroppingId) {
                            this.DroppingId = DroppingId;
                        }

                        public String getPlace() {
                            return Place;
                        }

                        public void setPlace(String Place) {
                            this.Place = Place;
                        }

                        public String getTime() {
                            return Time;
                        }

                        public void setTime(String Time) {
                            this.Time = Time;
                        }

                        public String getAddress() {
                            return Address;
                        }

                        public void setAddress(String Address) {
                            this.Address = Address;
                        }

                        public String getLandMark() {
                            return LandMark;
                        }

                        public void setLandMark(String LandMark) {
                            this.LandMark = LandMark;
                        }

                        public String getContactNumber() {
                            return ContactNumber;
                        }

                        public void setContactNumber(String ContactNumber) {
                            this.ContactNumber = ContactNumber;
                        }
                    }
                }
            }
        }
    }
}
