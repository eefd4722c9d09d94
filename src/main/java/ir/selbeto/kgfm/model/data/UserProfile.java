/*
 * The user's profile: names, contact details, birth date, sex, marriage and children, profit,
 * state and a support ticket id. DbUtils caches it as one JSON entry. Some getters turn a missing
 * value into a fallback, so screens get a string instead of null. The int code fields accept any
 * value; the constants here are never checked.
 */
package ir.selbeto.kgfm.model.data;

import android.text.TextUtils;

import ir.selbeto.kgfm.db.cache.CacheData;

import java.io.Serializable;
import java.util.Date;

public class UserProfile extends CacheData<UserProfile> implements Serializable {
    public static final int COMPLETED=1;
    public static final int NOTCOMPLETED=0;
    private int State;

    private String FirstName;
    private String LastName;
    private String Email;
    private Date BirthDate;
    private int Sex;
    private int Profit;
    /**
     * setSex stores any int and does not check it against these codes.
     */
    public static final int SEX_FAMAIL=1;
    public static final int SEX_MAIL=2;
    private String Address;

    private String Bio;
    private String AvaterPath;
    private String Phone;
    private String Mobile;
    private String Location;

    public int getProfit() {
        return Profit;
    }

    public void setProfit(int profit) {
        Profit = profit;
    }

    private String UserName;

    private int ChildrenCount;
    private int Marriage;
    /**
     * setMarriage stores any int and does not check it against these codes.
     */
    public static final int MARRIAGE_SINGLE=1;
    public static final int MARRIAGE_MARRIED=2;

    private int SupportTicketId;




    public void setSupportTicketId(int supportTicketId) {
        SupportTicketId = supportTicketId;
    }

    public int getSupportTicketId() {
        return SupportTicketId;
    }



    public int getChildrenCount() {
        return ChildrenCount;
    }

    public int getMarriage() {
        return Marriage;
    }

    public void setChildrenCount(int childrenCount) {
        ChildrenCount = childrenCount;
    }

    public void setMarriage(int marriage) {
        Marriage = marriage;
    }

    public void setState(int state) {
        State = state;
    }

    public int getState() {
        return State;
    }
    /**
     * Null or empty gives "".
     */
    public String getFirstName() {
        if(TextUtils.isEmpty(FirstName)){
            return  "";
        }
        return FirstName;
    }
    /**
     * Joins the raw fields with one space. It does not use the empty-string fallback that
     * getFirstName and getLastName apply.
     */
    public String getFullName() {
        return FirstName + " " + LastName;
    }
    /**
     * Null or empty gives "".
     */
    public String getLastName() {
        if(TextUtils.isEmpty(LastName)){
            return  "";
        }
        return LastName;
    }
    public String getEmail() {
        return Email;
    }
    public Date getBirthDate() {
        return BirthDate;
    }
    public int getSex() {
        return Sex;
    }
    public String getAddress() {
        return Address;
    }
    public String getBio() {
        return Bio;
    }
    public String getAvaterPath() {
        return AvaterPath;
    }
    public String getPhone() {
        return Phone;
    }
    public String getMobile() {
        return Mobile;
    }
    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    /**
     * Falls back in order: UserName if not empty, else Mobile if not empty, else "". So an empty
     * UserName with a stored Mobile returns the Mobile.
     */
    public String getUserName() {
        if(TextUtils.isEmpty(UserName))
            if(!TextUtils.isEmpty(Mobile))
                return Mobile;
            else
                return "";
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }
    public void setLastName(String lastName) {
        LastName = lastName;
    }
    public void setEmail(String email) {
        Email = email;
    }
    public void setBirthDate(Date birthDate) {
        BirthDate = birthDate;
    }
    public void setSex(int sex) {
        Sex = sex;
    }
    public void setAddress(String address) {
        Address = address;
    }
    public void setAvaterPath(String avaterPath) {
        AvaterPath = avaterPath;
    }
    public void setPhone(String phone) {
        Phone = phone;
    }
    public void setBio(String bio) {
        Bio = bio;
    }
    public void setMobile(String mobile) {
        Mobile = mobile;
    }


}
