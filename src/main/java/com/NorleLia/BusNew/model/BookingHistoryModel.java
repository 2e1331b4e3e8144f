/*
 * Holds a booking-history reply for Gson: the annotations map the JSON keys "data", "status" and
 * "statuscode" onto the outer fields, and each entry in the data list onto a DataDTO. Every value,
 * including amounts and status codes, is kept as a String, so callers parse any numbers
 * themselves.
 */
package com.NorleLia.BusNew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingHistoryModel{

	/**
	 * Gson leaves this null when the key is absent, so callers check for null before looping over
	 * it.
	 */
	@SerializedName("data")
	private List<DataDTO> data;

	@SerializedName("status")
	private String status;

	/**
	 * Kept as a String, so comparing it with a number needs an explicit parse or a string
	 * comparison.
	 */
	@SerializedName("statuscode")
	private String statuscode;

	public String getStatuscode(){
		return statuscode;
	}

	public void setStatuscode(String statuscode){
		this.statuscode = statuscode;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public List<DataDTO> getData(){
		return data;
	}

	public void setData(List<DataDTO> data){
		this.data = data;
	}

	/**
	 * Being a static nested class, Gson can create it without any enclosing BookingHistoryModel
	 * instance.
	 */
	public static class DataDTO {

		@SerializedName("ID")
		private String iD;

		@SerializedName("BOOKING_ID")
		private String bOOKINGID;

		@SerializedName("ClientID")
		private String clientID;

		@SerializedName("DateTime")
		private String dateTime;

		@SerializedName("STATUS")
		private String sTATUS;

		/**
		 * The amount is text as received; no numeric format is enforced here.
		 */
		@SerializedName("AMOUNT")
		private String aMOUNT;

		@SerializedName("MemberID")
		private String memberID;

		@SerializedName("MemberName")
		private String memberName;

		/**
		 * Traveller details arrive as one string, and no structure inside it is parsed by this
		 * class.
		 */
		@SerializedName("TRAVELLERDETAILS")
		private String tRAVELLERDETAILS;

		public String getID(){
			return iD;
		}

		public void setID(String iD){
			this.iD = iD;
		}

		public String getBOOKINGID(){
			return bOOKINGID;
		}

		public void setBOOKINGID(String bOOKINGID){
			this.bOOKINGID = bOOKINGID;
		}

		public String getClientID(){
			return clientID;
		}

		public void setClientID(String clientID){
			this.clientID = clientID;
		}

		public String getDateTime(){
			return dateTime;
		}

		public void setDateTime(String dateTime){
			this.dateTime = dateTime;
		}

		public String getSTATUS(){
			return sTATUS;
		}

		public void setSTATUS(String sTATUS){
			this.sTATUS = sTATUS;
		}

		public String getAMOUNT(){
			return aMOUNT;
		}

		public void setAMOUNT(String aMOUNT){
			this.aMOUNT = aMOUNT;
		}

		public String getMemberID(){
			return memberID;
		}

		public void setMemberID(String memberID){
			this.memberID = memberID;
		}

		public String getMemberName(){
			return memberName;
		}

		public void setMemberName(String memberName){
			this.memberName = memberName;
		}

		public String getTRAVELLERDETAILS(){
			return tRAVELLERDETAILS;
		}

		public void setTRAVELLERDETAILS(String tRAVELLERDETAILS){
			this.tRAVELLERDETAILS = tRAVELLERDETAILS;
		}
	}
}
