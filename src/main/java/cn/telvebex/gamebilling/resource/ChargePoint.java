/*
 * Describes one priced purchase item with a code, a name and a price kept as text, registered
 * under "consumercodeinfo" so that, like Charge, its three fields can be filled by attribute key.
 */
package cn.telvebex.gamebilling.resource;

import cn.telvebex.sdk.attribute.StringAttribute;
import cn.telvebex.sdk.resource.Resource;
import cn.telvebex.sdk.resource.ResourceClass;

public class ChargePoint extends Resource {

	String mConsumerCode;
	String mConsumerName;
	String mPrice;

	public String getConsumerCode() {
		return mConsumerCode;
	}

	public void setConsumerCode(String consumerCode) {
		this.mConsumerCode = consumerCode;
	}

	public String getConsumerName() {
		return mConsumerName;
	}

	public void setConsumerName(String consumerName) {
		this.mConsumerName = consumerName;
	}

	public String getPrice() {
		return mPrice;
	}

	/**
	 * Parses the text price as a whole number and returns 0 when it is not numeric; "200" gives
	 * 200, while "2.00", "" or null all raise NumberFormatException and give 0.
	 */
	public int getPricePoint() {
		int i = 0;
		try {
			i = Integer.valueOf(mPrice);
		} catch (NumberFormatException e) {
		}
		return i;
	}

	public void setPrice(String price) {
		this.mPrice = price;
	}

	/**
	 * The attribute keys are the field names in lower case, and "price" stores the raw string,
	 * leaving getPricePoint to do the parsing.
	 */
	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(ChargePoint.class, "consumercodeinfo") {

			@Override
			public Resource factory() {
				return new ChargePoint();
			}

		};
		rc.getAttributes().put("consumercode", new StringAttribute() {

			@Override
			public String get(Resource resource) {
				return ((ChargePoint) resource).mConsumerCode;
			}

			@Override
			public void set(Resource resource, String value) {
				((ChargePoint) resource).mConsumerCode = value;
			}

		});
		rc.getAttributes().put("consumername", new StringAttribute() {

			@Override
			public String get(Resource resource) {
				return ((ChargePoint) resource).mConsumerName;
			}

			@Override
			public void set(Resource resource, String value) {
				((ChargePoint) resource).mConsumerName = value;
			}

		});
		rc.getAttributes().put("price", new StringAttribute() {

			@Override
			public String get(Resource resource) {
				return ((ChargePoint) resource).mPrice;
			}

			@Override
			public void set(Resource resource, String value) {
				((ChargePoint) resource).mPrice = value;
			}

		});
		return rc;
	}

}
