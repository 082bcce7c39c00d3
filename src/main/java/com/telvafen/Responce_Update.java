/*
 * Pairs an integer status with a response string under the same accessor names as Responce
 * (getStatus, getResponse_Data, and their setters). The no-argument constructor sets 0 and "", and
 * the two-argument one stores its values unchanged.
 */
package com.telvafen;

public class Responce_Update {
	private int Status_Update;
	private String Response_Data_Update;
	public void setResponse_Data(String response_Data_Update) {
		Response_Data_Update = response_Data_Update;
	}
	public String getResponse_Data() {
		return Response_Data_Update;
	}
	
	public void setStatus(int status_Update) {
		Status_Update = status_Update;
	}
	public int getStatus() {
		return Status_Update;
	}
	public Responce_Update(){
		this.Status_Update = 0;
		this.Response_Data_Update = "";		
	}
	public Responce_Update(int Status_Update, String Responce_Data_Update){
		this.Status_Update = Status_Update;
		this.Response_Data_Update = Responce_Data_Update;
	}
}
