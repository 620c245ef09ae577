/*
 * Computes an erase amount for a bill. eraseAmountType picks an EraseAmountUtils family: format
 * helpers for "1", round for "2" and ceil for "3". dspamtdecimal then picks one of that family's
 * three helpers. The helper's string is parsed and subtracted from keyamt, and GetNorNum rounds
 * the difference. A blank or unrecognised code in either parameter, including type "0", yields
 * 0.0.
 */
package com.ralmetix.bycloudbuffet.util;

public class GetEraseAmountUtils {
	public static double getAmount(String eraseAmountType,String dspamtdecimal,double keyamt){
		if (StringUtils.isNotBlank(eraseAmountType)&&!"0".equals(eraseAmountType)) {
			if ("1".equals(eraseAmountType)) {
				if (StringUtils.isNotBlank(dspamtdecimal)) {
					if ("1".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils.getFormatHorn(keyamt);
						// Double.valueOf throws NumberFormatException if a helper returns a
						// non-numeric string, and this method does not catch it.
						keyamt -=  Double.valueOf(formatHorn);
					}else if ("2".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils. getFormatYuan(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else if ("3".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils.getFormatDecade(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else{
						keyamt = 0;
					}
				}else{
					keyamt = 0;
				}
			}else if ("2".equals(eraseAmountType)) {
				if (StringUtils.isNotBlank(dspamtdecimal)) {
					if ("1".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils. getRoundHorn(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else if ("2".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils. getRoundYuan(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else if ("3".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils.getRoundDecade(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else{
						keyamt = 0;
					}
				}else{
					keyamt = 0;
				}
			}else if ("3".equals(eraseAmountType)) {
				if (StringUtils.isNotBlank(dspamtdecimal)) {
					if ("1".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils. getCeilHorn(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else if ("2".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils.getCeilYuan(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else if ("3".equals(dspamtdecimal)) {
						String formatHorn = EraseAmountUtils.getCeilDecade(keyamt);
						keyamt -=  Double.valueOf(formatHorn);
					}else{
						keyamt = 0;
					}
				}else{
					keyamt = 0;
				}
			}else{
				keyamt = 0;
			}
		}else{
			keyamt = 0;
		}
		// Rounding half-up to two decimals also removes binary noise left by the subtraction. For
		// example, if keyamt is 12.3456 and the helper returns "12.30", the raw difference 0.0456…
		// becomes 0.05.
		return GetNorNum.getNormalAmount(keyamt, 2);
	}
}
