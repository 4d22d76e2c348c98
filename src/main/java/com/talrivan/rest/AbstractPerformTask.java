/*
 * Base for PerformTask implementations that keeps an optional Context and the AbstractNextApiCall
 * hook; the setter stores the hook and the getter returns it as a NextApiCall. Subclasses still
 * supply both execute methods and closeInstance.
 */
package com.talrivan.rest;

import android.content.Context;

public abstract class AbstractPerformTask implements PerformTask
{
    protected Context mContext;

    protected AbstractNextApiCall nextApiExecution;

    protected AbstractPerformTask()
    {
    }

    protected AbstractPerformTask(Context context)
    {
        this.mContext = context;
    }

    @Override
    public void setNextApiExecution(AbstractNextApiCall nextApiExecution)
    {
        this.nextApiExecution = nextApiExecution;
    }

    @Override
    public NextApiCall getNextApiExecution()
    {
        return this.nextApiExecution;
    }

    protected abstract void closeInstance();

}
