/*
 * Lets a ClubRankData travel through an Android Parcel by means of Parceler's runtime classes.
 * write puts an identity int and then 26 string fields in a fixed order, and read takes that int
 * first. For an id it has already seen, read returns the earlier object; for a new id it builds a
 * fresh object and reads the fields back in the same order. One IdentityCollection serves each
 * top-level write or read, mapping instances to ids so that a shared reference comes back as a
 * single object. Android calls CREATOR to rebuild the wrapper, and getParcel returns the object
 * inside it.
 */
package com.cymevio.renhe.model.data;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClubRankData$$Parcelable
    implements Parcelable, ParcelWrapper<com.cymevio.renhe.model.data.ClubRankData>
{

    /**
     * The wrapped object; after a round trip, getParcel hands back the instance rebuilt by read.
     */
    private com.cymevio.renhe.model.data.ClubRankData clubRankData;

    public ClubRankData$$Parcelable(com.cymevio.renhe.model.data.ClubRankData clubRankData$$2) {
        // Stores the reference without copying it, so changes made to the object before writing
        // show up in the parcel.
        clubRankData = clubRankData$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh IdentityCollection, and createFromParcel likewise
        // starts a fresh one, so the ids on the two sides count from the same empty state.
        write(clubRankData, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Takes the IdentityCollection as a parameter, so a caller writing several objects into one
     * parcel can share it and have repeated instances written only once.
     */
    public static void write(com.cymevio.renhe.model.data.ClubRankData clubRankData$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$2) {
        // getKey returns -1 when this instance has not yet been written through this collection.
        int identity$$0 = identity$$2 .getKey(clubRankData$$1);
        // For example, writing the same object twice with one collection first puts an id followed
        // by 26 strings, and the second time puts only that id.
        if (identity$$0 != -1) {
            // For a repeated instance only its id goes into the parcel and no fields follow, so
            // read resolves the id to the object it has already built.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new id, which is written before the
            // fields because read expects that int first.
            parcel$$1 .writeInt(identity$$2 .put(clubRankData$$1));
            // This field order is the parcel layout: read must take the same 26 strings in exactly
            // this sequence, so adding, removing or reordering a field means changing both methods
            // together.
            parcel$$1 .writeString(clubRankData$$1 .en_full_name);
            parcel$$1 .writeString(clubRankData$$1 .color);
            parcel$$1 .writeString(clubRankData$$1 .year);
            parcel$$1 .writeString(clubRankData$$1 .displayOrder);
            parcel$$1 .writeString(clubRankData$$1 .goalsD);
            parcel$$1 .writeString(clubRankData$$1 .goalsA);
            parcel$$1 .writeString(clubRankData$$1 .endYear);
            parcel$$1 .writeString(clubRankData$$1 .points);
            parcel$$1 .writeString(clubRankData$$1 .rankingStatus);
            parcel$$1 .writeString(clubRankData$$1 .ties);
            parcel$$1 .writeString(clubRankData$$1 .leagueId);
            parcel$$1 .writeString(clubRankData$$1 .loses);
            parcel$$1 .writeString(clubRankData$$1 .logo);
            parcel$$1 .writeString(clubRankData$$1 .en_name);
            parcel$$1 .writeString(clubRankData$$1 .leagueSubId);
            parcel$$1 .writeString(clubRankData$$1 .id);
            parcel$$1 .writeString(clubRankData$$1 .goals);
            parcel$$1 .writeString(clubRankData$$1 .wins);
            parcel$$1 .writeString(clubRankData$$1 .preRanking);
            parcel$$1 .writeString(clubRankData$$1 .clubId);
            parcel$$1 .writeString(clubRankData$$1 .court);
            parcel$$1 .writeString(clubRankData$$1 .grouping);
            parcel$$1 .writeString(clubRankData$$1 .full_name);
            parcel$$1 .writeString(clubRankData$$1 .round);
            parcel$$1 .writeString(clubRankData$$1 .name);
            parcel$$1 .writeString(clubRankData$$1 .ranking);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return  0;
    }

    @Override
    public com.cymevio.renhe.model.data.ClubRankData getParcel() {
        return clubRankData;
    }

    /**
     * Android finds this static CREATOR field by name to unmarshal the Parcelable, so renaming or
     * removing it stops the wrapper being rebuilt.
     */
    public static final Creator<ClubRankData$$Parcelable> CREATOR = new Creator<ClubRankData$$Parcelable>() {


        @Override
        public ClubRankData$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Uses a fresh IdentityCollection, matching writeToParcel, so the ids read back line
            // up with the ids that were written.
            return new ClubRankData$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ClubRankData$$Parcelable[] newArray(int size) {
            // The array is only sized; every entry stays null until it is filled.
            return new ClubRankData$$Parcelable[size] ;
        }
    }
    ;

    public static com.cymevio.renhe.model.data.ClubRankData read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3) {
        // The first int is the id that write put in, whether the instance is new or repeated.
        int identity$$1 = parcel$$4 .readInt();
        // A known id means this instance was already read earlier in the same parcel.
        if (identity$$3 .containsKey(identity$$1)) {
            if (identity$$3 .isReserved(identity$$1)) {
                // A reserved id marks an object that is still being built, so meeting it again
                // aborts with ParcelerRuntimeException instead of returning a half-filled
                // instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the very instance built earlier, so shared references from the writer stay
            // shared after reading.
            return ((com.cymevio.renhe.model.data.ClubRankData) identity$$3 .get(identity$$1));
        } else {
            int temp$$0 = identity$$3 .reserve();
            com.cymevio.renhe.model.data.ClubRankData clubRankData$$0 = new com.cymevio.renhe.model.data.ClubRankData();
            // The empty object is registered under a reserved slot before any field is read, so a
            // nested read could find it; because every field here is a String, no nested read
            // happens in this type.
            identity$$3 .put(temp$$0, clubRankData$$0);
            // The reads must mirror write's order exactly, since a mismatch shifts every later
            // string into the wrong field without raising any error.
            clubRankData$$0 .en_full_name = parcel$$4 .readString();
            clubRankData$$0 .color = parcel$$4 .readString();
            clubRankData$$0 .year = parcel$$4 .readString();
            clubRankData$$0 .displayOrder = parcel$$4 .readString();
            clubRankData$$0 .goalsD = parcel$$4 .readString();
            clubRankData$$0 .goalsA = parcel$$4 .readString();
            clubRankData$$0 .endYear = parcel$$4 .readString();
            clubRankData$$0 .points = parcel$$4 .readString();
            clubRankData$$0 .rankingStatus = parcel$$4 .readString();
            clubRankData$$0 .ties = parcel$$4 .readString();
            clubRankData$$0 .leagueId = parcel$$4 .readString();
            clubRankData$$0 .loses = parcel$$4 .readString();
            clubRankData$$0 .logo = parcel$$4 .readString();
            clubRankData$$0 .en_name = parcel$$4 .readString();
            clubRankData$$0 .leagueSubId = parcel$$4 .readString();
            clubRankData$$0 .id = parcel$$4 .readString();
            clubRankData$$0 .goals = parcel$$4 .readString();
            clubRankData$$0 .wins = parcel$$4 .readString();
            clubRankData$$0 .preRanking = parcel$$4 .readString();
            clubRankData$$0 .clubId = parcel$$4 .readString();
            clubRankData$$0 .court = parcel$$4 .readString();
            clubRankData$$0 .grouping = parcel$$4 .readString();
            clubRankData$$0 .full_name = parcel$$4 .readString();
            clubRankData$$0 .round = parcel$$4 .readString();
            clubRankData$$0 .name = parcel$$4 .readString();
            clubRankData$$0 .ranking = parcel$$4 .readString();
            com.cymevio.renhe.model.data.ClubRankData clubRankData$$2 = clubRankData$$0;
            // Files the finished object under the id read from the parcel, so later occurrences of
            // that id return it through the branch above.
            identity$$3 .put(identity$$1, clubRankData$$2);
            return clubRankData$$2;
        }
    }

}
