package obvimex.utility;

/**
 * Drops the Vietnamese diacritics from a text so that it matches the Unsigned columns; every
 * other character stays as it is.
 */
public class ConvertSignedCharacter {
	private static final String[] SIGNED = { "àáảãạăằắẳẵặâầấẩẫậ", "ÀÁẢÃẠĂẰẮẲẴẶÂẦẤẨẪẬ",
			"èéẻẽẹêềếểễệ", "ÈÉẺẼẸÊỀẾỂỄỆ", "ìíỉĩị", "ÌÍỈĨỊ", "òóỏõọôồốổỗộơờớởỡợ",
			"ÒÓỎÕỌÔỒỐỔỖỘƠỜỚỞỠỢ", "ùúủũụưừứửữự", "ÙÚỦŨỤƯỪỨỬỮỰ", "ỳýỷỹỵ", "ỲÝỶỸỴ", "đ", "Đ" };
	/**
	 * Position i here is the plain letter for SIGNED[i], so both must keep the same order and
	 * length.
	 */
	private static final String UNSIGNED = "aAeEiIoOuUyYdD";

	public String ConvertString(String text) {
		StringBuilder result = new StringBuilder(text.length());
		// Work is done per char, so the length never changes, e.g. "Biển Nhớ" gives "Bien Nho".
		for (char c : text.toCharArray()) {
			char plain = c;
			for (int i = 0; i < SIGNED.length; i++) {
				if (SIGNED[i].indexOf(c) >= 0) {
					plain = UNSIGNED.charAt(i);
				}
			}
			result.append(plain);
		}
		return result.toString();
	}
}
