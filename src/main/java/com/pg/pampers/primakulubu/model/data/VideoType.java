package com.pg.pampers.primakulubu.model.data;

public enum VideoType {

    YOUTUBE,
	VAST,
	VIMEO;

	/**
	 * Matching is exact and case-sensitive. Unknown strings return null, and a null argument
	 * throws.
	 */
	public static VideoType parse(String type) {
		if (type.equals("youtube")) {
			return YOUTUBE;
		}
		if (type.equals("vast")) {
			return VAST;
		}
		if (type.equals("vimeo")) {
			return VIMEO;
		}
		return null;
	}
}
