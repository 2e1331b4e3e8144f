/*
 * Nests the per-passenger cancellation rows three levels deep: the reply holds
 * CancellationPenaltyOutput, which holds ToCancelPNRDetails, which holds the ToCancelPaxList rows
 * of seat, name, fare and penalty, all as text.
 */
package com.NorleLia.BusNew.Bus_ResponseBean;

import java.util.List;

/**
 * Cancellation penalty per passenger of a PNR.
 */
public class GetCancellationPanaltyResponseBean {

    private int ResponseStatus;
    private String FailureRemarks;
    private CancellationPenaltyOutputBean CancellationPenaltyOutput;

    public static class CancellationPenaltyOutputBean {
        private ToCancelPNRDetailsBean ToCancelPNRDetails;

        public static class ToCancelPNRDetailsBean {
            private List<ToCancelPaxListBean> ToCancelPaxList;

            public static class ToCancelPaxListBean {
                private String SeatNo;
                private String PassengerName;
                private String Fare;
                private String PenatlyAmount;

                public String getSeatNo() {
                    return SeatNo;
                }

                public String getPassengerName() {
                    return PassengerName;
                }

                public String getFare() {
                    return Fare;
                }

                public String getPenatlyAmount() {
                    return PenatlyAmount;
                }
            }
        }
    }
}
