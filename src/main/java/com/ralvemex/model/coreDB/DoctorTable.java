/*
 * Realm row for a doctor and the stored form of DoctorEntity. It is keyed by a numeric squerId,
 * while doctorId holds the string id that DoctorEntity.equals and SquerRef.equals compare.
 * copyFrom fills this row from a DoctorEntity, and getEntity builds a new DoctorEntity from it;
 * between them they move all twenty-three fields, so a new field must be added to both methods and
 * to DoctorEntity. The entity's eMail becomes the row's email on the way in and becomes eMail
 * again on the way back. postRestore does nothing for this type.
 */
package com.ralvemex.model.coreDB;

import com.ralvemex.model.DB.DoctorEntity;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.Realm.DBTablePK;
import com.talrivan.Realm.DBUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DoctorTable extends RealmObject implements DBTablePK {

    /**
     * None of these data fields has a Realm annotation; only squerId below is marked, as the
     * primary key.
     */
    private String town;
    private String townId;
    private String doctorCode;
    private String doctorName;
    private String specialityId;
    private String phone;
    private String registrationNo;
    private String location;
    private String locationId;
    private String division;
    private String divisionId;
    private String speciality;
    private String classification;
    private String classificationId;
    private String uid;
    private String email;
    private String gender;
    private String qualification1;
    private String qualification2;
    private String qualification3;
    private boolean synced;

    /**
     * The primary key is declared here, after the data fields. Realm refuses a second row with the
     * same squerId, and the boxed Long lets the key stay null until it is assigned.
     */
    @PrimaryKey
    private Long squerId;
    /**
     * doctorId is a plain column, not the key, so two rows may hold the same doctor id under
     * different squerIds.
     */
    private String doctorId;


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }


    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String specialityId) {
        this.specialityId = specialityId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }


    public String getQualification1() {
        return qualification1;
    }

    public void setQualification1(String qualification1) {
        this.qualification1 = qualification1;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getGender() {

        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQualification2() {

        return qualification2;
    }

    public void setQualification2(String qualification2) {
        this.qualification2 = qualification2;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getClassificationId() {

        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getQualification3() {

        return qualification3;
    }

    public void setQualification3(String qualification3) {
        this.qualification3 = qualification3;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    @Override
    public Long getSquerId() {
        return squerId;
    }

    @Override
    public void setSquerId(Long squerId) {
        this.squerId = squerId;
    }

    /**
     * Returns true only for a set, positive key. For example, null or 0 gives false, and 7 gives
     * true.
     */
    @Override
    public boolean isValidSquerId() {
        return getSquerId() != null && getSquerId() > 0;
    }


    /**
     * Casts the argument to DoctorEntity, so passing another DBEntityPK subtype throws a
     * ClassCastException before any setter runs. squerId is copied first, then each data field in
     * alphabetical order, ending with synced.
     */
    @Override
    public <E extends DBEntityPK> void copyFrom(E entity) {
        DoctorEntity doctorEntity = (DoctorEntity) entity;

        // On a row already managed by Realm these setters must run inside a write transaction. A
        // fresh row built by DoctorEntity.getRowInstance is unmanaged and can be filled freely.
        setSquerId(doctorEntity.getSquerId());
        setClassification(doctorEntity.getClassification());
        setClassificationId(doctorEntity.getClassificationId());
        setDivision(doctorEntity.getDivision());
        setDivisionId(doctorEntity.getDivisionId());
        setDoctorCode(doctorEntity.getDoctorCode());
        setDoctorId(doctorEntity.getDoctorId());
        setDoctorName(doctorEntity.getDoctorName());
        // The entity's eMail field, read through geteMail, lands in this row's email column.
        setEmail(doctorEntity.geteMail());
        setGender(doctorEntity.getGender());
        setLocation(doctorEntity.getLocation());
        setLocationId(doctorEntity.getLocationId());
        setPhone(doctorEntity.getPhone());
        setQualification1(doctorEntity.getQualification1());
        setQualification2(doctorEntity.getQualification2());
        setQualification3(doctorEntity.getQualification3());
        setRegistrationNo(doctorEntity.getRegistrationNo());
        setSpeciality(doctorEntity.getSpeciality());
        setSpecialityId(doctorEntity.getSpecialityId());
        setTown(doctorEntity.getTown());
        setTownId(doctorEntity.getTownId());
        setUid(doctorEntity.getUid());
        setSynced(doctorEntity.isSynced());

    }

    /**
     * Builds a detached DoctorEntity from the row's values in the same order copyFrom uses, so a
     * row filled by copyFrom gives back an entity with equal values in every field. The cast to E
     * is unchecked, so callers must expect DoctorEntity.
     */
    @Override
    public <E extends DBEntityPK> E getEntity() {
        DoctorEntity entity = new DoctorEntity();

        entity.setSquerId(getSquerId());
        entity.setClassification(getClassification());
        entity.setClassificationId(getClassificationId());
        entity.setDivision(getDivision());
        entity.setDivisionId(getDivisionId());
        entity.setDoctorCode(getDoctorCode());
        entity.setDoctorId(getDoctorId());
        entity.setDoctorName(getDoctorName());
        // email goes back into the entity's eMail field through seteMail.
        entity.seteMail(getEmail());
        entity.setGender(getGender());
        entity.setLocation(getLocation());
        entity.setLocationId(getLocationId());
        entity.setPhone(getPhone());
        entity.setQualification1(getQualification1());
        entity.setQualification2(getQualification2());
        entity.setQualification3(getQualification3());
        entity.setRegistrationNo(getRegistrationNo());
        entity.setSpeciality(getSpeciality());
        entity.setSpecialityId(getSpecialityId());
        entity.setTown(getTown());
        entity.setTownId(getTownId());
        entity.setUid(getUid());
        entity.setSynced(isSynced());


        return (E) entity;
    }

    /**
     * Empty: no linked rows are restored for doctors, whatever entity or depth is passed.
     */
    @Override
    public <E extends DBEntityPK> void postRestore(DBUtils utils, E persistedEntity, int depth) {

    }


}
