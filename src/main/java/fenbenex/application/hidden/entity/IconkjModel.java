package fenbenex.application.hidden.entity;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/** An app linked to a home-screen shortcut (ThActivity), stored once the shortcut is pinned. */
public class IconkjModel extends LitePalSupport implements Parcelable {
    public int id;
    /** The shortcut's id; a shortcut name keeps its uid. */
    public int uid;
    /** The shortcut's name. */
    public String name;
    /** The linked app's label and package. */
    public String title;
    public String packageName;
    public transient Drawable icon;

    public IconkjModel() {
    }

    protected IconkjModel(Parcel in) {
        id = in.readInt();
        uid = in.readInt();
        name = in.readString();
        title = in.readString();
        packageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IconkjModel> CREATOR = new Creator<IconkjModel>() {
        @Override
        public IconkjModel createFromParcel(Parcel in) {
            return new IconkjModel(in);
        }

        @Override
        public IconkjModel[] newArray(int size) {
            return new IconkjModel[size];
        }
    };
}
