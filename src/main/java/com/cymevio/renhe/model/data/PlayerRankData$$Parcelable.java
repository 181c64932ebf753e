/*
 * Moves a PlayerRankData through an Android Parcel using Parceler's runtime classes. write stores
 * an identity int followed by 20 string fields in a set order, and read takes the int first. read
 * either returns an object already rebuilt for that id, or creates a new one and reads the 20
 * fields in the same order. An IdentityCollection, created fresh for each top-level write and
 * read, maps objects to ids, so the same object written twice is restored as one reference.
 * CREATOR rebuilds the wrapper, and getParcel returns its content.
 */
package com.cymevio.renhe.model.data;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlayerRankData$$Parcelable
    implements Parcelable, ParcelWrapper<com.cymevio.renhe.model.data.PlayerRankData>
{

    /**
     * The wrapped object; after a round trip, getParcel returns the instance built by read.
     */
    private com.cymevio.renhe.model.data.PlayerRankData playerRankData;

    public PlayerRankData$$Parcelable(com.cymevio.renhe.model.data.PlayerRankData playerRankData$$2) {
        // Keeps the given reference as it is, so the fields are taken from the object only when it
        // is written.
        playerRankData = playerRankData$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write pairs with the new one in createFromParcel,
        // so both sides assign ids from the same starting point.
        write(playerRankData, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Accepts an IdentityCollection from the caller, so several objects written into one parcel
     * can share it and repeats are stored only once.
     */
    public static void write(com.cymevio.renhe.model.data.PlayerRankData playerRankData$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$2) {
        // A result of -1 means this instance has not been written through this collection yet.
        int identity$$0 = identity$$2 .getKey(playerRankData$$1);
        // For example, writing one object twice through a shared collection yields an id plus 20
        // strings the first time and just the id the second time.
        if (identity$$0 != -1) {
            // A repeated instance is written only as its id, with no fields, and read maps that id
            // back to the object it already has.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns and returns the new id, and writing it ahead of the fields matches read,
            // which takes this int first.
            parcel$$1 .writeInt(identity$$2 .put(playerRankData$$1));
            // This order defines the parcel layout: read takes exactly these 20 strings in this
            // sequence, so any change to the field list must be made in both methods.
            parcel$$1 .writeString(playerRankData$$1 .country);
            parcel$$1 .writeString(playerRankData$$1 .assistants);
            parcel$$1 .writeString(playerRankData$$1 .preRanking);
            parcel$$1 .writeString(playerRankData$$1 .clubLogo);
            parcel$$1 .writeString(playerRankData$$1 .playerName);
            parcel$$1 .writeString(playerRankData$$1 .year);
            parcel$$1 .writeString(playerRankData$$1 .clubName);
            parcel$$1 .writeString(playerRankData$$1 .birth);
            parcel$$1 .writeString(playerRankData$$1 .clubId);
            parcel$$1 .writeString(playerRankData$$1 .endYear);
            parcel$$1 .writeString(playerRankData$$1 .clubFullName);
            parcel$$1 .writeString(playerRankData$$1 .clubEnglishName);
            parcel$$1 .writeString(playerRankData$$1 .playerEnglishName);
            parcel$$1 .writeString(playerRankData$$1 .nativePlace);
            parcel$$1 .writeString(playerRankData$$1 .ranking);
            parcel$$1 .writeString(playerRankData$$1 .id);
            parcel$$1 .writeString(playerRankData$$1 .clubEnglishFullName);
            parcel$$1 .writeString(playerRankData$$1 .goalsp);
            parcel$$1 .writeString(playerRankData$$1 .playerId);
            parcel$$1 .writeString(playerRankData$$1 .goals);
        }
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel content.
        return  0;
    }

    @Override
    public com.cymevio.renhe.model.data.PlayerRankData getParcel() {
        return playerRankData;
    }

    /**
     * Android looks up this static CREATOR field by name when unmarshalling, so it must keep its
     * name and stay public.
     */
    public static final Creator<PlayerRankData$$Parcelable> CREATOR = new Creator<PlayerRankData$$Parcelable>() {


        @Override
        public PlayerRankData$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Starts with a fresh IdentityCollection, as writeToParcel does, so the ids read line
            // up with the ids written.
            return new PlayerRankData$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public PlayerRankData$$Parcelable[] newArray(int size) {
            // Only allocates the array; its entries stay null.
            return new PlayerRankData$$Parcelable[size] ;
        }
    }
    ;

    public static com.cymevio.renhe.model.data.PlayerRankData read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3) {
        // Reads the id that write stored, for new and repeated instances alike.
        int identity$$1 = parcel$$4 .readInt();
        // A known id means this object was already reconstructed earlier in this parcel.
        if (identity$$3 .containsKey(identity$$1)) {
            if (identity$$3 .isReserved(identity$$1)) {
                // A reserved id belongs to an object still under construction, so reaching it
                // again aborts with ParcelerRuntimeException rather than exposing an incomplete
                // instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the same instance as before, so objects shared on the writing side stay
            // shared after reading.
            return ((com.cymevio.renhe.model.data.PlayerRankData) identity$$3 .get(identity$$1));
        } else {
            int temp$$0 = identity$$3 .reserve();
            com.cymevio.renhe.model.data.PlayerRankData playerRankData$$0 = new com.cymevio.renhe.model.data.PlayerRankData();
            // The new object is registered under a reserved slot before its fields are read, so
            // nested reads could reach it; with only String fields, none happen in this type.
            identity$$3 .put(temp$$0, playerRankData$$0);
            // The order must match write exactly, since readString raises no error on a mismatch
            // and each later value would land in the wrong field.
            playerRankData$$0 .country = parcel$$4 .readString();
            playerRankData$$0 .assistants = parcel$$4 .readString();
            playerRankData$$0 .preRanking = parcel$$4 .readString();
            playerRankData$$0 .clubLogo = parcel$$4 .readString();
            playerRankData$$0 .playerName = parcel$$4 .readString();
            playerRankData$$0 .year = parcel$$4 .readString();
            playerRankData$$0 .clubName = parcel$$4 .readString();
            playerRankData$$0 .birth = parcel$$4 .readString();
            playerRankData$$0 .clubId = parcel$$4 .readString();
            playerRankData$$0 .endYear = parcel$$4 .readString();
            playerRankData$$0 .clubFullName = parcel$$4 .readString();
            playerRankData$$0 .clubEnglishName = parcel$$4 .readString();
            playerRankData$$0 .playerEnglishName = parcel$$4 .readString();
            playerRankData$$0 .nativePlace = parcel$$4 .readString();
            playerRankData$$0 .ranking = parcel$$4 .readString();
            playerRankData$$0 .id = parcel$$4 .readString();
            playerRankData$$0 .clubEnglishFullName = parcel$$4 .readString();
            playerRankData$$0 .goalsp = parcel$$4 .readString();
            playerRankData$$0 .playerId = parcel$$4 .readString();
            playerRankData$$0 .goals = parcel$$4 .readString();
            com.cymevio.renhe.model.data.PlayerRankData playerRankData$$2 = playerRankData$$0;
            // Stores the finished object under the parcel's id, so later references to that id
            // return it through the branch above.
            identity$$3 .put(identity$$1, playerRankData$$2);
            return playerRankData$$2;
        }
    }

}
