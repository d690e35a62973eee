/*
 * Describes a list response whose "consumercodelist" element holds ChargePoint items. It builds a
 * ResourceClass that can create empty instances, and an array attribute that reads and writes the
 * mChargePoints field directly. The getter and setter use that same field, so a list assigned
 * either way is what the attribute returns.
 */
package cn.telvebex.gamebilling.response;

import cn.telvebex.gamebilling.resource.ChargePoint;
import cn.telvebex.sdk.attribute.ArrayAttribute;
import cn.telvebex.sdk.resource.Resource;
import cn.telvebex.sdk.resource.ResourceClass;
import cn.telvebex.sdk.response.ListResponse;

import java.util.List;

public class ChargePointListResponse extends ListResponse {

	/**
	 * Stays null until the attribute setter or setChargePoints assigns a list.
	 */
	List mChargePoints;

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(ChargePointListResponse.class, "consumercodelist") {

			@Override
			public Resource factory() {
				return new ChargePointListResponse();
			}
		};
		// Registered under the same "consumercodelist" key used for the class, with ChargePoint as
		// the element type.
		rc.getAttributes().put("consumercodelist", new ArrayAttribute(ChargePoint.class) {

			@Override
			public List get(Resource resource) {
				return ((ChargePointListResponse) resource).mChargePoints;
			}

			@Override
			public void set(Resource resource, List value) {
				((ChargePointListResponse) resource).mChargePoints = value;
			}
		});
		return rc;
	}

	public List getChargePoints() {
		return mChargePoints;
	}

	public void setChargePoints(List chargePoints) {
		mChargePoints = chargePoints;
	}
}
