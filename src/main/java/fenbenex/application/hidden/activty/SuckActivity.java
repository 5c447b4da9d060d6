/*
 * Shows material categories in a vertical list beside a three-column grid of the selected
 * category's materials. Choosing a category highlights it in TypeAdapter and refills the grid from
 * IconRepository.getMaterials, with the position field holding the current category. A material
 * tap either returns the category and item to the caller when started with flagtype 2, or opens
 * HbActivity with those values. The first category comes from the "pos" extra, and the banner is
 * loaded last.
 */
package fenbenex.application.hidden.activty;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.anko.internals.AnkoInternals;

import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.adapter.MaterialAdapter;
import fenbenex.application.hidden.adapter.TypeAdapter;
import fenbenex.application.hidden.util.DensityUtil;
import fenbenex.application.hidden.util.IconRepository;
import fenbenex.application.hidden.view.DividerDecoration;

public final class SuckActivity extends AdActivity {

  /**
   * Defaults to 1 and is overwritten from the "flagtype" extra in init; any value other than 2
   * leads to HbActivity.
   */
  private int flagType = 1;
  /**
   * Index of the category on show; it is sent on as "pos".
   */
  private int position;
  /**
   * Created empty here so init can attach it before any category is loaded.
   */
  private MaterialAdapter gridAdapter = new MaterialAdapter(new ArrayList<>());

  /**
   * Stores the category before replacing the grid list, so later material taps report this
   * category.
   */
  private final void selectPosition(final int position) {
    this.position = position;
    ArrayList<Integer> list = IconRepository.getMaterials(position);
    gridAdapter.setList(list);
  }

  private static final void onBackClick(final SuckActivity activity, View v) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  /**
   * The type adapter arrives wrapped in a Ref so the click lambda reaches the same instance init
   * created.
   */
  private static final void onTypeClick(final Ref.ObjectRef adpter, final SuckActivity activity, BaseQuickAdapter<?, ?> adapter, View view, int position) {
    Intrinsics.checkNotNullParameter(adpter, "$adpter");
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "view");
    ((TypeAdapter)adpter.element).setSelectedPosition(position);
    // The highlight moves before the grid is refilled, so the list and grid show the same
    // category.
    activity.selectPosition(position);
  }

  private static final void onMaterialClick(final SuckActivity activity, BaseQuickAdapter<?, ?> adapter, View view, int position) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "view");
    // Flag type 2 means the caller waits for the chosen material as a result
    if (activity.flagType == 2) {
      // Example: with category 2 shown, tapping the fifth material returns flag 4 and pos 2.
      Intent intent = new Intent();
      intent.putExtra("flag", position);
      intent.putExtra("pos", activity.position);
      activity.setResult(RESULT_OK, intent);
      activity.finish();
      return;
    }
    // Otherwise HbActivity opens with type 1 plus the same pos and flag values.
    AnkoInternals.internalStartActivity(
            activity, HbActivity.class, new Pair[]{TuplesKt.to("type", 1),
            TuplesKt.to("pos", activity.position),
            TuplesKt.to("flag", position)});
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_suck;
  }

  @Override
  protected void init() {
    ((QMUITopBarLayout) findViewById(R.id.topBarId)).setTitle("素材");
    ((QMUITopBarLayout) findViewById(R.id.topBarId)).addLeftBackImageButton().setOnClickListener(
            new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        SuckActivity.onBackClick(SuckActivity.this, view);
      }
    });
    ArrayList<String> list = IconRepository.getTypes();
    // The Ref holder lets the item-click lambda below share this adapter.
    final Ref.ObjectRef adpter = new Ref.ObjectRef<TypeAdapter>();
    adpter.element = new TypeAdapter(list);
    ((RecyclerView) findViewById(R.id.typeListId)).setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
    ((RecyclerView) findViewById(R.id.typeListId)).setAdapter((RecyclerView.Adapter) adpter.element);
    // Read before the grid gets items, so a tap can't see the default when the caller passed
    // another type.
    flagType = getIntent().getIntExtra("flagtype", 1);
    ((RecyclerView) findViewById(R.id.typeListId)).addItemDecoration(new DividerDecoration(this.context, RecyclerView.VERTICAL,
        DensityUtil.dpToPx(this.context, 10f), getResources().getColor(R.color.white)));
    ((TypeAdapter) adpter.element).setOnItemClickListener((itemAdapter, view, itemPosition) ->
        SuckActivity.onTypeClick(adpter, SuckActivity.this, itemAdapter, view, itemPosition));
    ((RecyclerView)findViewById(R.id.materialListId)).setLayoutManager(new GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false));
    ((RecyclerView)findViewById(R.id.materialListId)).setAdapter(gridAdapter);
    gridAdapter.setOnItemClickListener((itemAdapter, view, itemPosition) ->
        SuckActivity.onMaterialClick(SuckActivity.this, itemAdapter, view, itemPosition));
    // A missing extra gives 0, the first category; the highlight and the grid are both set from
    // this one index.
    position = getIntent().getIntExtra("pos", 0);
    ((TypeAdapter) adpter.element).setSelectedPosition(position);
    selectPosition(position);

    // The banner is set up only after both lists are wired.
    loadBanner((FrameLayout) findViewById(R.id.bannerContainerId), (ViewGroup) findViewById(R.id.bannerView2));
  }
}
