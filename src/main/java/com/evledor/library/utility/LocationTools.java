/*
 * Treats a coordinate string as valid only when it parses as a float above 0.00001, so zero and
 * negative values fail; null, empty or unparsable text also yields false.
 */
package com.evledor.library.utility;

public class LocationTools {

	public static boolean validLocation(String location) {
		boolean valid = false;
		try{
			if(!"".equals(location) && Float.parseFloat(location) > 0.00001){
				valid = true;
			}
		}catch(Exception e){
			valid = false;
		}
		return valid;
	}

}
