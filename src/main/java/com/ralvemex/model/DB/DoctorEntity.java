/*
 * Holds one doctor record as a plain Java object and turns it into the Realm row type DoctorTable
 * for storage. Every field except synced carries a @Column tag naming its column.
 * DoctorTable.copyFrom reads these fields back through the getters, so a new field needs a getter
 * here, a matching field in DoctorTable and a line in both of that class's copy methods. Equality
 * is redefined so that a doctor matches another doctor or a SquerReference by comparing doctor ids
 * without regard to case.
 */
package com.ralvemex.model.DB;

import com.ralvemex.model.coreDB.DoctorTable;
import com.talrivan.BaseModels.SquerReference;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.annotation.Column;
import com.talrivan.annotation.Entity;

import io.realm.RealmObject;

@Entity(RealmTable = DoctorTable.class)
public class DoctorEntity extends DBEntityPK
{

    @Column(TableColummnName = "town")
    private String town;
    @Column(TableColummnName = "townId")
    private String townId;
    @Column(TableColummnName = "doctorCode")
    private String doctorCode;
    @Column(TableColummnName = "doctorName")
    private String doctorName;
    @Column(TableColummnName = "specialityId")
    private String specialityId;
    @Column(TableColummnName = "phone")
    private String phone;
    @Column(TableColummnName = "registrationNo")
    private String registrationNo;
    @Column(TableColummnName = "location")
    private String location;
    @Column(TableColummnName = "locationId")
    private String locationId;
    @Column(TableColummnName = "division")
    private String division;
    @Column(TableColummnName = "divisionId")
    private String divisionId;
    @Column(TableColummnName = "speciality")
    private String speciality;
    @Column(TableColummnName = "classification")
    private String classification;
    @Column(TableColummnName = "classificationId")
    private String classificationId;
    @Column(TableColummnName = "uid")
    private String uid;
    /**
     * The Java field is spelled eMail while its column is named email, so its accessors are
     * geteMail and seteMail. DoctorTable maps them to its own getEmail and setEmail.
     */
    @Column(TableColummnName = "email")
    private String eMail;
    @Column(TableColummnName = "gender")
    private String gender;
    @Column(TableColummnName = "qualification1")
    private String qualification1;
    @Column(TableColummnName = "qualification2")
    private String qualification2;
    @Column(TableColummnName = "qualification3")
    private String qualification3;
    private boolean synced;

    /**
     * doctorId is the value that both equals here and SquerRef.equals compare, ignoring case.
     */
    @Column(TableColummnName = "doctorId")
    private String doctorId;


    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getTownId()
    {
        return townId;
    }

    public void setTownId(String townId)
    {
        this.townId = townId;
    }


    public String getDoctorCode()
    {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode)
    {
        this.doctorCode = doctorCode;
    }

    public String getDoctorName()
    {
        return doctorName;
    }

    public void setDoctorName(String doctorName)
    {
        this.doctorName = doctorName;
    }

    public String getSpecialityId()
    {
        return specialityId;
    }

    public void setSpecialityId(String specialityId)
    {
        this.specialityId = specialityId;
    }

    public String getRegistrationNo()
    {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo)
    {
        this.registrationNo = registrationNo;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getClassification()
    {
        return classification;
    }

    public void setClassification(String classification)
    {
        this.classification = classification;
    }

    /**
     * DoctorTable calls this getter by its exact name, geteMail, so renaming it also means
     * changing DoctorTable.copyFrom.
     */
    public String geteMail()
    {
        return eMail;
    }

    public void seteMail(String eMail)
    {
        this.eMail = eMail;
    }

    public String getDivision()
    {
        return division;
    }

    public void setDivision(String division)
    {
        this.division = division;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getTown()
    {
        return town;
    }

    public void setTown(String town)
    {
        this.town = town;
    }

    public String getDivisionId()
    {
        return divisionId;
    }

    public void setDivisionId(String divisionId)
    {
        this.divisionId = divisionId;
    }


    public String getQualification1()
    {
        return qualification1;
    }

    public void setQualification1(String qualification1)
    {
        this.qualification1 = qualification1;
    }

    public String getDoctorId()
    {
        return doctorId;
    }

    public void setDoctorId(String doctorId)
    {
        this.doctorId = doctorId;
    }

    public String getGender()
    {

        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getQualification2()
    {

        return qualification2;
    }

    public void setQualification2(String qualification2)
    {
        this.qualification2 = qualification2;
    }

    public String getLocationId()
    {
        return locationId;
    }

    public void setLocationId(String locationId)
    {
        this.locationId = locationId;
    }

    public String getSpeciality()
    {
        return speciality;
    }

    public void setSpeciality(String speciality)
    {
        this.speciality = speciality;
    }

    public String getClassificationId()
    {

        return classificationId;
    }

    public void setClassificationId(String classificationId)
    {
        this.classificationId = classificationId;
    }

    public String getQualification3()
    {

        return qualification3;
    }

    public void setQualification3(String qualification3)
    {
        this.qualification3 = qualification3;
    }

    public boolean isSynced()
    {
        return synced;
    }

    public void setSynced(boolean synced)
    {
        this.synced = synced;
    }

    /**
     * Builds a new, unmanaged DoctorTable and fills it from this entity through copyFrom, which
     * also carries over the inherited squerId. The cast to E is unchecked, so a caller that
     * expects any type other than DoctorTable gets a ClassCastException where the result is used.
     */
    @Override
    public <E extends RealmObject> E getRowInstance()
    {
        DoctorTable entity = new DoctorTable();
        entity.copyFrom(this);
        return (E) entity;
    }

    /**
     * Matching is by doctor id alone and ignores case. An entity with doctorId "D17" equals a
     * SquerReference whose id is "d17", and also any DoctorEntity whose doctorId is "D17",
     * whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Precondition: this entity's doctorId must be set, because equalsIgnoreCase is called on
        // it in both branches.
        if (obj instanceof SquerReference)
            return getDoctorId().equalsIgnoreCase(((SquerReference) obj).getId());

        else if (obj instanceof DoctorEntity)
            return getDoctorId().equalsIgnoreCase(((DoctorEntity) obj).getDoctorId());
        // A null argument and objects of any other type reach this line, since instanceof is false
        // for null, and get the equals inherited from DBEntityPK.
        return super.equals(obj);
    }
}
