/*
 * Picks pseudo-random indexes and elements: random(int) gives an index below a bound, and the
 * varargs random picks one of several arrays by index and returns a random element of it, or
 * errorVal.
 */
package com.lorrarel.hualanguage.utils.birthday;

public class MathUtil {
	private static MathUtil mathUtil = new MathUtil();
	private MathUtil(){}
	
	@SafeVarargs
	public static <T> T random(int index,T errorVal,T[]... arrayObjs){
		if(index < 0 || arrayObjs == null ||  index >= arrayObjs.length){
			return errorVal;
		}
		T[] temps = arrayObjs[index];
		if(temps == null || temps.length < 1){
			return errorVal;
		}
		return temps[random(temps.length)];
	}
	
	public static int random(int bounds){
		if(bounds < 0){return bounds;}
		// Scales by 100·bounds and takes the remainder, so the result lies in 0..bounds-1.
		// Example: bounds 5 and Math.random() 0.37 give 185 % 5 = 0. bounds 0 throws
		// ArithmeticException.
		return (int)(Math.random() * 100 * bounds) % bounds;
	}
	
	public static MathUtil getInstance() {
		return mathUtil;
	}
	
}
