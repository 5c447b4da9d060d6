/*
 * Carries a theme's name and folder path between screens as a Parcelable. loadModels scans the
 * icon folder for themes, and getModel builds one from a folder and a name without touching the
 * disk.
 */
package fenbenex.application.hidden.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

import application.of.hidden.editlogo.App;

/** A theme: a folder in the icon folder holding the "icons" archive. */
public class ThemeModel implements Parcelable {
    private final String name;
    private final String path;

    public ThemeModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public static ThemeModel getModel(String dir, String name) {
        return new ThemeModel(name, new File(dir, name).getPath());
    }

    /** The themes in the icon folder, by name. */
    public static ArrayList<ThemeModel> loadModels() {
        ArrayList<ThemeModel> list = new ArrayList<>();
        // Keeps only entries that contain an "icons" file, which skips plain files and other
        // folders. listFiles gives null if the folder is missing, and the list then stays empty.
        File[] dirs = App.getContext().getIconDir().listFiles(f -> new File(f, "icons").isFile());
        if (dirs != null) {
            // All entries share one parent, so sorting by path puts them in name order.
            java.util.Arrays.sort(dirs);
            for (File dir : dirs) list.add(new ThemeModel(dir.getName(), dir.getPath()));
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeModel> CREATOR = new Creator<ThemeModel>() {
        @Override
        public ThemeModel createFromParcel(Parcel in) {
            // Reads name, then path, the order in which writeToParcel writes them.
            return new ThemeModel(in.readString(), in.readString());
        }

        @Override
        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };
}
