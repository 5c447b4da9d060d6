package fenbenex.application.hidden.data;

import java.util.Arrays;
import java.util.List;

import application.of.hidden.editlogo.R;

/** The built-in icons: the home screen's preset tiles bg1..bg11, in order. */
public final class IconRepository {
    public static List<Integer> getIcons() {
        return Arrays.asList(R.mipmap.bg1, R.mipmap.bg2, R.mipmap.bg3, R.mipmap.bg4, R.mipmap.bg5, R.mipmap.bg6,
                R.mipmap.bg7, R.mipmap.bg8, R.mipmap.bg9, R.mipmap.bg10, R.mipmap.bg11);
    }
}
