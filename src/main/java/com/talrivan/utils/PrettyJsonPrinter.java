package com.talrivan.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * This is utility class for json representation in string format
 * 
 *
 */
public final class  PrettyJsonPrinter {

	private	static final String TAG = LogUtils.makeLogTag(PrettyJsonPrinter.class);
	private static PrettyJsonPrinter printer;
	
	/**
	 * Both Gson instances are static and shared: this one indents output, the other writes compact
	 * JSON.
	 */
	private static final Gson gsonPrettyPrinter = new GsonBuilder().setPrettyPrinting().create();
	private static final Gson gson = new Gson();
	
	private PrettyJsonPrinter(){		
	}
	
	/**
	 * PrettyJsonPrinter class instance
	 * 
	 * @return
	 */
	public static PrettyJsonPrinter getInstance(){
		
		if(printer == null){
			
			printer = new PrettyJsonPrinter();
		}
		
		return printer;
	}
	
	/**
	 * Returns the pretty printed representation of json string. The boolean flag is not used;
	 * the output is always pretty printed.
	 * 
	 * @param object
	 * @param isPrettyPrintingRequired
	 * @return json string
	 */
	public String toString(Object object,boolean isPrettyPrintingRequired){
		
		String jsonString = null;
		try{
			
			jsonString =  gsonPrettyPrinter.toJson(object);
			
		}catch(Exception e){
			
			LogUtils.LOGW(TAG, "Erro while json pretty printing",e);
			// Failure gives an empty string, never null, so callers need no null check.
			return "";
		}
		
		return jsonString;
	}
	
	/**
	 * Returns json string for given object
	 * 
	 * @param object
	 * @return
	 */
	public String toString(Object object){		
		
		String jsonString = "";
		 
		try{
			
			jsonString = gson.toJson(object);
		
		}catch(Exception e){
			
			LogUtils.LOGW(TAG, "Erro while json printing",e);
			// Serialization errors are logged as warnings and turned into an empty string, the
			// same value as the initial default.
			return "";
		}
		
		return jsonString;
	}
}
