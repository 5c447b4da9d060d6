/*
 * One tab of the picker: it lists one type's material pictures in a four-column grid and, on a
 * tap, gives the tapped resource id to the owning IconsPickerActivity. The layout's root must be
 * the RecyclerView itself, since initView casts getView() to one.
 */
package fenbenex.application.hidden.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.base.BaseFragment;
import fenbenex.application.hidden.activty.IconsPickerActivity;
import fenbenex.application.hidden.adapter.MaterialAdapter;
import fenbenex.application.hidden.util.IconRepository;

/** The pictures of one category (1..5, the material types); a tap hands the picture to the picker. */
public class IconsPickerFragment extends BaseFragment {
    private final int type;
    private final IconsPickerActivity picker;

    public IconsPickerFragment(int type, IconsPickerActivity picker) {
        this.type = type;
        this.picker = picker;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icons_picker;
    }

    @Override
    protected void initView() {
        RecyclerView list = (RecyclerView) getView();
        // type counts from 1 while getMaterials counts from 0, so type 1 shows the first type's
        // two pictures and only 1 to 5 are valid.
        MaterialAdapter adapter = new MaterialAdapter(IconRepository.getMaterials(type - 1));
        adapter.setOnItemClickListener((a, view, position) -> picker.saveIconAndFinish(adapter.getData().get(position)));
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.setAdapter(adapter);
    }
}
