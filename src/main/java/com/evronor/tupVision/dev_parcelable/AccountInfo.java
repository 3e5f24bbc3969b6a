/*
 * Carries ten user profile fields, all plain strings, and lets Android pass them between
 * components by flattening them into a Parcel. writeToParcel writes the fields in a fixed order.
 * The Parcel constructor, which Android reaches through CREATOR, reads them back in that same
 * order.
 */
package com.evronor.tupVision.dev_parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    public String name;
    public String gender;
    public String phonenumber;
    public String smsflag;
    public String address1;
    public String address2;
    public String email;
    public String emailflag;
    public String zipcode;
    public String birthday;

    public AccountInfo() {
    }


    public AccountInfo(String name, String gender, String phonenumber,
                       String smsflag, String address1, String address2,
                       String email, String emailflag, String zipcode,
                       String birthday) {
        this.name = name;
        this.gender = gender;
        this.phonenumber = phonenumber;
        this.smsflag = smsflag;
        this.address1 = address1;
        this.address2 = address2;
        this.email = email;
        this.emailflag = emailflag;
        this.zipcode = zipcode;
        this.birthday = birthday;
    }

    /**
     * This must read exactly the sequence that writeToParcel writes. If a field is reordered,
     * added or removed on only one side, every later string lands in the wrong field. Null fields
     * come back as null.
     */
    public AccountInfo(Parcel in) {
        name = in.readString();
        gender = in.readString();
        phonenumber = in.readString();
        smsflag = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        email = in.readString();
        emailflag = in.readString();
        zipcode = in.readString();
        birthday = in.readString();
    }

    /**
     * Android finds this public static field by name when it unparcels an object. Both methods
     * return AccountInfo even though the Creator has no type argument.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() { return 0;  }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(phonenumber);
        dest.writeString(smsflag);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(email);
        dest.writeString(emailflag);
        dest.writeString(zipcode);
        dest.writeString(birthday);


    }
}
