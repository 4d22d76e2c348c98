/*
 * A string-id reference that also equals a DoctorEntity whose doctorId matches its id
 * case-insensitively, mirroring DoctorEntity.equals.
 */
package com.ralvemex.model;

import com.ralvemex.model.DB.DoctorEntity;
import com.talrivan.BaseModels.SquerReference;

public class SquerRef extends SquerReference
{

    public SquerRef()
    {

    }

    public SquerRef(String id)
    {
        super(id);
    }

    @Override
    public boolean equals(Object obj)
    {
        // getId() must be set here, since equalsIgnoreCase is called on it.
        if (obj instanceof DoctorEntity)
            return getId().equalsIgnoreCase(((DoctorEntity) obj).getDoctorId());
        return super.equals(obj);
    }
}
