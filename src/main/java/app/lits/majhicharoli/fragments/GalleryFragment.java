/*
 * Home grid of 24 Devanagari category labels, three per row, shown with CategoryAdapter. Tapping a
 * label replaces this screen with a CategoryFragment through MainActivity.loadFragment and passes
 * the tapped index as "POSITION". That index is the only link between the two screens, so the
 * label order here must match CategoryFragment's list of collection names.
 */
package app.lits.majhicharoli.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lits.majhicharoli.R;
import app.lits.majhicharoli.activity.MainActivity;
import app.lits.majhicharoli.adapter.CategoryAdapter;
import app.lits.majhicharoli.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements CategoryAdapter.OnItemClickListener {

    View mParentView;
    /**
     * Created once with the fragment and cleared in prepareCategory, so recreating the view does
     * not duplicate the labels.
     */
    List<String> categories = new ArrayList<>();
    List<Integer> imageList;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    CategoryAdapter categoryAdapter;
    GalleryAdapter galleryAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.gallery_fragment_layout, null);
        // initUiComponents has to run first, because prepareCategory sets the adapter on the
        // recyclerView found there.
        initUiComponents();
        prepareCategory();
        return mParentView;
    }

    private void prepareCategory() {
        categories.clear();
        categories.add("अश्रू");
        categories.add("मिठी");
        categories.add("सहवास");
        categories.add("प्रेमरंग");
        categories.add("नजर");
        categories.add("आठवण");
        categories.add("प्रेमभंग ");
        categories.add("मन");
        categories.add("सौंदर्य");
        categories.add("आयुष्य");
        categories.add("चहा");
        categories.add("ओढ");
        categories.add("सण");
        categories.add("संसार");
        categories.add("पाऊस");
        categories.add("चारोळी");
        categories.add("दोन ओळी");
        categories.add("कविता");
        categories.add("आलं मनात ");
        categories.add("खोडकर चारोळ्या");
        categories.add("दूरावा");
        categories.add("ऋतू");
        categories.add("चंद्र");
        categories.add("इतर");

        categoryAdapter = new CategoryAdapter(getContext(), categories,this);
        recyclerView.setBackgroundResource(R.drawable.app_background_gradient);
        // With a span of 3, the 24 labels fill 8 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(categoryAdapter);
    }

    private void initUiComponents() {
        prepareImageList();
        recyclerView = mParentView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
    }

    private void prepareImageList() {
        imageList = new ArrayList<>();
    }

    @Override
    public void onItemClick(int position) {
        // A new CategoryFragment is made for every tap, and its only input is the bundle below.
        CategoryFragment categoryFragment = new CategoryFragment();

        //pass position to fragment using bundel
        Bundle bundle = new Bundle();
        // The key "POSITION" must match the one CategoryFragment reads, and the value is the grid
        // index from 0 to 23.
        bundle.putInt("POSITION",position);
        categoryFragment.setArguments(bundle);

        ((MainActivity)getActivity()).loadFragment(categoryFragment);
    }
}
