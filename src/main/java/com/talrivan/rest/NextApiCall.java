package com.talrivan.rest;

/**
 * Description : This interface is responsible for next api call
 */

public interface NextApiCall
{
    void nextApiCall() throws Exception;

    /**
     * This overload carries an arbitrary payload, which implementers interpret as they choose.
     */
    void nextApiCall(Object data) throws Exception;
}
