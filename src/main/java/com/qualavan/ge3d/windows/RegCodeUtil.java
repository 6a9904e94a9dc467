/*
 * Creates, checks, stores and loads registration codes. A code is the first six hex digits of a
 * salted MD5 of the user info, then the user info, a literal C, then the last six hex digits.
 * Validation extracts the user info, rebuilds the code and compares the two strings.
 * encodeUserInfo and decodeUserInfo convert user info to and from the letter-shifted form carried
 * inside codes.
 */
package com.qualavan.ge3d.windows;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;

public class RegCodeUtil {
  
  /**
   * Overwrites the file with the code alone, and the finally block closes the writer even when the
   * write throws.
   */
  public static void saveRegCode(String fileName, String regcode){
    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new FileWriter(fileName));
      out.write(regcode);
    } catch (Exception e) {
    } finally {
      if (out != null){
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }   
  }
  
  /**
   * Returns only the first line, or null when the file cannot be opened or is empty.
   */
  public static String loadRegCode(String fileName){
    String regcode = null;
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(fileName));
      regcode = in.readLine();
    } catch (Exception e) {
    } finally {
      if (in != null){
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return regcode;
  }

  
  private static String SECRET = "REPLACE_WITH_SECRET";

	/**
	 * Appends SECRET to the input before hashing, then hex-encodes the 16-byte digest as 32
	 * lowercase characters.
	 */
	public static String md5HashHex(String str) throws Exception{
		MessageDigest md = MessageDigest.getInstance("MD5"); 
		md.update((str + SECRET).getBytes()); 
		byte[] mdbytes = md.digest(); 

		//convert the byte to hex format method 
		StringBuffer hexString = new StringBuffer(); 
		for (int i=0;i<mdbytes.length;i++) { 
			String hex = Integer.toHexString(0xff & mdbytes[i]); 
			// toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a" to
			// keep two characters per byte.
			if(hex.length()==1) hexString.append('0'); 
			hexString.append(hex); 
		} 
		return hexString.toString(); 
	}


	public static String createRegCode(String uinfo){
		String md5 = null;
		try {
			md5 = md5HashHex(uinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return    md5.substring(0, 6)
				+ uinfo 
				+ "C" 
				+ md5.substring(md5.length()-6, md5.length());
	}

	public static String extractUserInfo(String regcode){
		// User info runs from index 6 up to the first 'C'; the hex prefix is lowercase and encoded
		// user info has no uppercase C, so that C is the separator.
		String uinfo = regcode.substring(6, regcode.indexOf('C'));
		return uinfo;
	}

	/**
	 * Malformed input, such as null, a string with no 'C', or a 'C' before index 6, throws during
	 * extraction and is reported as invalid.
	 */
	public static boolean isValidRegCode(String regcodeTest){
		try {
			String uinfo  = extractUserInfo(regcodeTest);
			String regcode = createRegCode(uinfo);
			return regcodeTest.equals(regcode);
		} catch (Exception ex){
			return false;
		}
	}


	public static String encodeUserInfo(String uinfo){
		String str = uinfo.toLowerCase();
		String encoded = "";
		for (int i=0; i < str.length(); i++){
			char c = str.charAt(i);
			if (c >= 'a' && c <= 'y'){
				encoded += (char)(c+1);
			} else if (c == 'z') {
				encoded += 'a';
			} else if (c >= '0' && c <= '9'){
				encoded += c;
			} else if (c == '@'){
				encoded += 'A';
			} else if (c == '.'){
				encoded += 'O';
			} else if (c == '_'){
				encoded += 'D';
			} else {
				encoded += 'X';
			}
		}
		return encoded;
	}

	public static String decodeUserInfo(String uinfo){
		String str = uinfo;
		String decoded = "";
		for (int i=0; i < str.length(); i++){
			char c = str.charAt(i);
			if (c >= 'b' && c <= 'z'){
				decoded += (char)(c-1);
			} else if (c == 'a') {
				decoded += 'z';
			} else if (c >= '0' && c <= '9'){
				decoded += c;
			} else if (c == 'A'){
				decoded += '@';
			} else if (c == 'O'){
				decoded += '.';
			} else if (c == 'D'){
				decoded += '_';
			} else {
				decoded += 'X';
			}
		}
		return decoded;
	}

}
