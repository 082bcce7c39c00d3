/*
 * Pairs an integer status with a response string; the no-argument constructor starts them at 0 and
 * "", and the other constructor stores both as given.
 */
package com.telvafen;

public class Responce {
	private int Status;
	private String Response_Data;
	public void setResponse_Data(String response_Data) {
		Response_Data = response_Data;
	}
	public String getResponse_Data() {
		return Response_Data;
	}
	
	public void setStatus(int status) {
		Status = status;
	}
	public int getStatus() {
		return Status;
	}
	public Responce(){
		this.Status = 0;
		this.Response_Data = "";		
	}
	public Responce(int Status, String Responce_Data){
		this.Status = Status;
		this.Response_Data = Responce_Data;
	}
}
