/*
 * Returns the current local time as yyyyMMddHHmmss followed by a four-character suffix, each
 * character taken from Random.nextInt() reduced mod 10 and offset from '0'.
 */
package com.melsaVio.baidu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UtilTool {
	
	public static String getRandomUUID() {	
		
		Date dateNow = new Date();  
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
	    String dateNowStr = dateFormat.format(dateNow);  
		
	    StringBuffer sb = new StringBuffer(dateNowStr);    
	    Random rd = new Random();
	    
	    // 追加4位随机数字
	    String n = "";
	    // Each pass appends one character until the suffix holds four.
	    do {
			char num1 = (char) (Math.abs(rd.nextInt()) % 10 + '0');
			n =  n + num1;
		} while (n.length() < 4);
	    
	    sb.append(n);

		return sb.toString();
	}

}
