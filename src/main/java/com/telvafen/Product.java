package com.telvafen;

/**
 * Target figures for one product. Pending is stored as given, not derived: Target 100 with
 * Achieved 40 holds Pending 60 only if the caller passes 60.
 */
public class Product {

	private int Product_id;
	private String Product_name;
	private int Target;
	private int Achieved_Target;
	private int Pending;
	/**
	 * @return the product_id
	 */
	public int getProduct_id() {
		return Product_id;
	}
	/**
	 * @param product_id the product_id to set
	 */
	public void setProduct_id(int product_id) {
		this.Product_id = product_id;
	}
	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return Product_name;
	}
	/**
	 * @param product_name the product_name to set
	 */
	public void setProduct_name(String product_name) {
		this.Product_name = product_name;
	}
	/**
	 * @return the target
	 */
	public int getTarget() {
		return Target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(int target) {
		this.Target = target;
	}
	/**
	 * @param achieved_Target the achieved_Target to set
	 */
	public void setAchieved_Target(int achieved_Target) {
		this.Achieved_Target = achieved_Target;
	}

	/**
	 * @return the achieved_Target
	 */
	public int getAchieved_Target() {
		return Achieved_Target;
	}
	/**
	 * @param pending the pending to set
	 */
	public void setPending(int pending) {
		this.Pending = pending;
	}
	/**
	 * @return the pending
	 */
	public int getPending() {
		return Pending;
	}
	
	public Product(int Product_id, String Product_name, int Target,int Achieved_Target,int Pending) {
		this.Product_id = Product_id;
		this.Product_name = Product_name;
		this.Target = Target;
		this.Achieved_Target=Achieved_Target;
		this.Pending=Pending;
	}
}
