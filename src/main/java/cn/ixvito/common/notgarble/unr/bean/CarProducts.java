/*
 * Plain record of one car product's specifications, with every value, price and speed included,
 * kept as a string.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class CarProducts {
	public String name;
	public String driveMode;
	public String gearBox;
	public String warranty;
	public String maxSpeed;
	public String fuel;
	public String wheelBase;
	public String price;
	public String size;
	public String engin;
	public String structure;
}
