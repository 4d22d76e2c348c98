/*
 * Implements both NextApiCall methods as empty no-ops, so subclasses override only the variant
 * they need.
 */
package com.talrivan.rest;

public abstract class AbstractNextApiCall implements NextApiCall
{

    public void nextApiCall() throws Exception
    {

    }

    @Override
    public void nextApiCall(Object data) throws Exception
    {

    }
}
