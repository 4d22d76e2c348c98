package com.talrivan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 *  Utility class to perform saving/retrieving/deleting data from shared preferences
 * 
 *
 */
public class SharedPreferenceHelper {

	
	/**
	 * Saves data in shared preferences file
	 * 
	 * @param mContext
	 * @param strFileName
	 * @param nMode
	 * @param strKey
	 * @param data
	 */
	public static void SaveData(Context mContext, String strFileName,int nMode, String strKey, Object data) { 
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(strFileName, nMode); 
        SharedPreferences.Editor editor = sharedPreferences.edit(); 
        
        // Strings are stored unquoted, and every other value is stored as Gson JSON, so stored
        // strings are not always valid JSON.
        if(data instanceof String){
        	
        	editor.putString(strKey, (String) data);
        }else{
            
        	Gson  gson = new Gson();
        	editor.putString(strKey, gson.toJson(data));
        }
        
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new value.
        editor.apply(); 
	}
 
	/**
	 * Retrieves the data from shared preferences file
	 * 
	 * @param mContext
	 * @param strFileName
	 * @param nMode
	 * @param strKey
	 * @param tClassName
	 * @return
	 */
	public static <T> T RetriveData(Context mContext, String strFileName, int nMode,String strKey,Class<T> tClassName) 
	{ 
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(strFileName, nMode); 
        
        try {
        	
        	Gson gson = new Gson();
        	// A missing key and a stored empty string both lead to null.
        	String json = sharedPreferences.getString(strKey, "");
            if (null != json && !json.isEmpty()){
            	
            	return gson.fromJson(json, tClassName);
            }
        	            
    	} catch (Exception ex) {
    		
    		// A raw stored String that fails JSON parsing is returned as-is for String targets;
    		// any other type gets null.
    		if(tClassName == String.class){
    			
    			return (T) sharedPreferences.getString(strKey, "");
            }
    		return null;
        }
    	catch (Throwable t) 
        { 
        	return null;
        }

        return null;
    } 

	/**
	 * Retrieves the data from shared preferences file
	 * 
	 * @param mContext
	 * @param strFileName
	 * @param nMode
	 * @param strKey
	 * @param tClassName
	 * @return
	 */
	public static <T> T RetriveData(Context mContext, String strFileName, int nMode,String strKey,Type tClassName)
	{
		// Only this overload returns null for a null context; the other methods would throw.
		if(mContext == null)
		{
			return null;
		}
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(strFileName, nMode); 
        
        Gson gson = new Gson();
        String json = sharedPreferences.getString(strKey, "");
        if (null != json && !json.isEmpty()){
        	
        	// Parse errors are not caught here, unlike the Class overload, so Gson's exception
        	// reaches the caller.
        	return gson.fromJson(json, tClassName);
        }

        return null;
    } 

	/**
	 * Clears the data from shared preferences file
	 * 
	 * @param mContext
	 * @param strFileName
	 * @param nMode
	 */
	public static void ClearFile(Context mContext, String strFileName,int nMode) { 
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(strFileName, nMode); 
        SharedPreferences.Editor editor = sharedPreferences.edit(); 
        // Removes every key in the file, not just one.
        editor.clear();
        editor.apply();
	} 
	
	/**
	 * Checks if given key is available in shared preferences
	 * 
	 * @param mContext
	 * @param strFileName
	 * @param nMode
	 * @param strKey
	 * @return
	 */
	public static boolean contains(Context mContext, String strFileName, int nMode, String strKey){
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(strFileName, nMode);		
		return sharedPreferences.contains(strKey);
	}
}
