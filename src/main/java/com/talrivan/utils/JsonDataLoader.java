package com.talrivan.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is a utility class to load the data from json files. 
 * 
 *
 */
public class JsonDataLoader {

	private static final String TAG = "JsonDataLoader";
	private static JsonDataLoader instance;	
	private static final Gson gson = new Gson();
	private Context context;
	
	/**
	 * Creates a new instance of json loader
	 */
	private JsonDataLoader(Context context){
		this.context = context;
	}
	
	/**
	 * Returns a json data loader instance or creates new one if the instance does not exist.<p>
	 * 
	 * @return JsonDataLoader
	 */
	public static JsonDataLoader getInstance(Context context){
		
		if(instance == null){
			// Only the first caller's context is stored; later calls return the same instance and
			// ignore their argument.
			instance = new JsonDataLoader(context);
		}
		return instance;
	}
	
	/**
	 * load json file from assets folder, the json file should be placed inside assets folder
	 * 
	 * @param filename json file name 
	 * @return json data
	 */
	public String loadJSONFromAsset(String filename) {
	   
		String json = null;
	    try {

	        InputStream is = context.getAssets().open(filename);
	        byte[] buffer = new byte[is.available()];
	        new DataInputStream(is).readFully(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");


	    } catch (IOException ex) {
	    	LogUtils.LOGE(TAG,"Error in reading file: "+filename , ex);	        
	        // Callers must handle null here, which parseJsonDataFromAssets passes straight on to
	        // Gson.
	        return null;
	    }
	    return json;

	}
	
	/**
	 * Parses json data to given type from file
	 * 
	 * @param filename assets folder filename
	 * @param tclass needed class
	 * @return generic object
	 */
	public <E> E parseJsonDataFromAssets(String filename,Class<E> tclass){
		
		Object data = null;
		String jsonData = loadJSONFromAsset(filename);
		
		try{
			// A null string from a failed read makes Gson return null rather than throw.
			data = gson.fromJson(jsonData, tclass);
		}catch(Exception e){
			LogUtils.LOGE(TAG, "Error mapping json data from file: "+filename, e);
		}
		
		// A missing file and malformed JSON both end as null, so callers cannot tell them apart.
		return (E) data;
	}

}
