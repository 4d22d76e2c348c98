/*
 * Declares getter and setter pairs for a doctor record stored with Realm. The fields cover
 * identity, contact, gender, placement and credentials. Every value except squerId and synced is a
 * String, so codes and ids are passed as text and any number parsing is left to callers.
 */
package io.realm;

public interface DoctorTableRealmProxyInterface {
    /**
     * Boxed Long, so a record may carry no squerId at all. Unboxing it into a long without a null
     * check throws a NullPointerException.
     */
    public Long realmGet$squerId();
    public void realmSet$squerId(Long squerId);
    public String realmGet$uid();
    public void realmSet$uid(String uid);
    public String realmGet$doctorCode();
    public void realmSet$doctorCode(String doctorCode);
    public String realmGet$doctorId();
    public void realmSet$doctorId(String doctorId);
    public String realmGet$doctorName();
    public void realmSet$doctorName(String doctorName);
    public String realmGet$email();
    public void realmSet$email(String email);
    public String realmGet$phone();
    public void realmSet$phone(String phone);
    public String realmGet$gender();
    public void realmSet$gender(String gender);
    /**
     * Location, division, speciality, classification and town each appear twice, as a plain field
     * and as a matching Id field. These are separate String accessors, so callers must keep each
     * pair consistent themselves.
     */
    public String realmGet$location();
    public void realmSet$location(String location);
    public String realmGet$locationId();
    public void realmSet$locationId(String locationId);
    public String realmGet$division();
    public void realmSet$division(String division);
    public String realmGet$divisionId();
    public void realmSet$divisionId(String divisionId);
    public String realmGet$speciality();
    public void realmSet$speciality(String speciality);
    public String realmGet$specialityId();
    public void realmSet$specialityId(String specialityId);
    /**
     * Qualifications are held in three fixed slots rather than a list, so at most three can be
     * stored per doctor.
     */
    public String realmGet$qualification1();
    public void realmSet$qualification1(String qualification1);
    public String realmGet$qualification2();
    public void realmSet$qualification2(String qualification2);
    public String realmGet$qualification3();
    public void realmSet$qualification3(String qualification3);
    public String realmGet$classification();
    public void realmSet$classification(String classification);
    public String realmGet$classificationId();
    public void realmSet$classificationId(String classificationId);
    public String realmGet$town();
    public void realmSet$town(String town);
    public String realmGet$townId();
    public void realmSet$townId(String townId);
    public String realmGet$registrationNo();
    public void realmSet$registrationNo(String registrationNo);
    /**
     * The flag here is named synced, while the chemist and spectra records name it isSynced. Code
     * that handles several record types must call the matching accessor.
     */
    public boolean realmGet$synced();
    public void realmSet$synced(boolean synced);
}
