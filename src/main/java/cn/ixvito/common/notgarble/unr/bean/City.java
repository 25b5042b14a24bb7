/*
 * Region record pairing a numeric code with a name; the no-argument constructor leaves code 0 and
 * name null.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class City {
	public long code;
	public String name;

	public City(long code, String name) {
		super();
		this.code = code;
		this.name = name;
	}

	public City() {
		super();
	}
	
}
