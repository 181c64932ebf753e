/*
 * Turns a MatchData into parcel data and back, with an identity key written before each instance.
 * The first time an instance is written, its fields follow the key. If the same instance appears
 * again, only the key is written, and read hands back the object it already built. CREATOR calls
 * read and wraps the result, and getParcel hands the MatchData back out.
 */
package com.cymevio.renhe.model.match;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MatchData. write and read must list the fields in the same order and with
 * the same types (writeInt/readInt for the int fields), or every later field lands in the wrong
 * slot.
 */
public class MatchData$$Parcelable
    implements Parcelable, ParcelWrapper<com.cymevio.renhe.model.match.MatchData>
{

    private com.cymevio.renhe.model.match.MatchData matchData;

    public MatchData$$Parcelable(com.cymevio.renhe.model.match.MatchData matchData$$2) {
        matchData = matchData$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Each top-level write starts a new IdentityCollection, so keys count only within this one
        // parcel.
        write(matchData, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.cymevio.renhe.model.match.MatchData matchData$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$2) {
        int identity$$0 = identity$$2 .getKey(matchData$$1);
        // getKey gives -1 for an instance not yet written in this collection.
        if (identity$$0 != -1) {
            // The instance was written before: only its key goes out, and read returns the object
            // it built for that key.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key. The key is written ahead of the
            // fields so read meets it first.
            parcel$$1 .writeInt(identity$$2 .put(matchData$$1));
            // Seventeen fields follow, seven ints and ten strings; count, order and types must
            // match read exactly.
            parcel$$1 .writeInt(matchData$$1 .id);
            parcel$$1 .writeInt(matchData$$1 .matchStatus);
            parcel$$1 .writeString(matchData$$1 .kickAt);
            parcel$$1 .writeString(matchData$$1 .weekday);
            parcel$$1 .writeString(matchData$$1 .typeName);
            parcel$$1 .writeString(matchData$$1 .roundName);
            parcel$$1 .writeInt(matchData$$1 .round);
            parcel$$1 .writeString(matchData$$1 .stadium);
            parcel$$1 .writeInt(matchData$$1 .homeClubId);
            parcel$$1 .writeString(matchData$$1 .homeClubName);
            parcel$$1 .writeString(matchData$$1 .homeClubLogo);
            parcel$$1 .writeInt(matchData$$1 .homeScore);
            parcel$$1 .writeInt(matchData$$1 .guestClubId);
            parcel$$1 .writeString(matchData$$1 .guestClubName);
            parcel$$1 .writeString(matchData$$1 .guestClubLogo);
            parcel$$1 .writeInt(matchData$$1 .guestScore);
            parcel$$1 .writeString(matchData$$1 .result);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return  0;
    }

    @Override
    public com.cymevio.renhe.model.match.MatchData getParcel() {
        return matchData;
    }

    public static final Creator<MatchData$$Parcelable> CREATOR = new Creator<MatchData$$Parcelable>() {


        @Override
        public MatchData$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // A fresh IdentityCollection matches the fresh one used by writeToParcel, so the keys
            // line up.
            return new MatchData$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public MatchData$$Parcelable[] newArray(int size) {
            return new MatchData$$Parcelable[size] ;
        }
    }
    ;

    public static com.cymevio.renhe.model.match.MatchData read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3) {
        int identity$$1 = parcel$$4 .readInt();
        // A key seen before points to an instance already read earlier in this parcel, or to one
        // still being read.
        if (identity$$3 .containsKey(identity$$1)) {
            // A key that is still only reserved has no finished object behind it, so the read
            // stops instead of returning a half-built one.
            if (identity$$3 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.cymevio.renhe.model.match.MatchData) identity$$3 .get(identity$$1));
        } else {
            // The slot is reserved and the empty object stored before any field is read, so the
            // object exists in the collection while its fields are read.
            int temp$$0 = identity$$3 .reserve();
            com.cymevio.renhe.model.match.MatchData matchData$$0 = new com.cymevio.renhe.model.match.MatchData();
            identity$$3 .put(temp$$0, matchData$$0);
            // The fields are read back in the order write uses: id first, result last.
            matchData$$0 .id = parcel$$4 .readInt();
            matchData$$0 .matchStatus = parcel$$4 .readInt();
            matchData$$0 .kickAt = parcel$$4 .readString();
            matchData$$0 .weekday = parcel$$4 .readString();
            matchData$$0 .typeName = parcel$$4 .readString();
            matchData$$0 .roundName = parcel$$4 .readString();
            matchData$$0 .round = parcel$$4 .readInt();
            matchData$$0 .stadium = parcel$$4 .readString();
            matchData$$0 .homeClubId = parcel$$4 .readInt();
            matchData$$0 .homeClubName = parcel$$4 .readString();
            matchData$$0 .homeClubLogo = parcel$$4 .readString();
            matchData$$0 .homeScore = parcel$$4 .readInt();
            matchData$$0 .guestClubId = parcel$$4 .readInt();
            matchData$$0 .guestClubName = parcel$$4 .readString();
            matchData$$0 .guestClubLogo = parcel$$4 .readString();
            matchData$$0 .guestScore = parcel$$4 .readInt();
            matchData$$0 .result = parcel$$4 .readString();
            com.cymevio.renhe.model.match.MatchData matchData$$2 = matchData$$0;
            // The object is stored under the key read from the parcel, so a later occurrence of
            // that key returns this same instance.
            identity$$3 .put(identity$$1, matchData$$2);
            return matchData$$2;
        }
    }

}
