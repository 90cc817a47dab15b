/*
 * Lets the user pick topics. Topics load through NoteTopicLoader, are sorted by name with
 * favorites first, and those passed in the ext_data_transfer extra start flagged; tapping a row
 * toggles its flag, and the done action returns all flagged topics in the same extra with
 * RESULT_OK. Two lists share the same Item objects: allTopics holds every topic, while topics is
 * what the adapter shows and is refilled by the favorite and show-all actions. Each row's more
 * button opens a bottom sheet to favorite, rename or delete the selected topic, and the floating
 * button creates one through a shared dialog.
 */
package com.midadex.mynote.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midadex.mynote.R;
import com.midadex.mynote.adapters.TopicAdapter;
import com.midadex.mynote.business.NoteTopicLoader;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.EmptyHolder;
import com.midadex.mynote.model.Item;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.fab_create)
    FloatingActionButton mFABCreate;

    @BindView(R.id.lv_topic)
    ListView mLvTopic;

    /**
     * Backed by the topics list itself, so edits to topics appear after notifyDataSetChanged.
     */
    private TopicAdapter topicAdapter;
    /**
     * Name field inside topicDialog, created together with the dialog.
     */
    private EditText nameEditText;

    private Context context;
    /**
     * Built once and reused for both create and rename; showTopicDialog resets its title and text
     * on each call.
     */
    private androidx.appcompat.app.AlertDialog topicDialog;
    /**
     * Topic whose more button was tapped last; favorite, rename and delete all act on it.
     */
    private Item selectedTopic;
    /**
     * Built on first use and reused; its favorite icon is refreshed on every open.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    private ImageView favoriteIcon;
    /**
     * Read by the dialog's positive button to choose between create and rename, because that
     * listener is built only once and cannot rely on the mode of a later call.
     */
    private boolean isUpdating;
    /**
     * Visible list handed to the adapter: favorites then the rest, each sorted by name, with new
     * topics inserted at the front.
     */
    private List<Item> topics = new ArrayList<>();

    // Use to store all items
    private List<Item> allTopics = new ArrayList<>();
    /**
     * Handles taps inside adapter rows; only the more button reacts, and a null item is ignored.
     * The bottom sheet's three rows send their clicks to this activity's onClick.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.iv_more:
                    selectedTopic = (Item) data;
                    if (selectedTopic == null) {
                        return;
                    }
                    if (bottomSheet == null) {
                        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.view_action_topic, null);
                        favoriteIcon = bottomSheetView.findViewById(R.id.iv_favorite);
                        bottomSheetView.findViewById(R.id.vg_favorite).setOnClickListener(TopicActivity.this);
                        bottomSheetView.findViewById(R.id.vg_edit).setOnClickListener(TopicActivity.this);
                        bottomSheetView.findViewById(R.id.vg_delete).setOnClickListener(TopicActivity.this);
                        bottomSheet = DialogUtils.createBottomSheet(context, bottomSheetView);
                    }

                    favoriteIcon.setImageResource(selectedTopic.isFavorite() ? R.drawable.baseline_favorite : R.drawable.baseline_favorite_border);
                    bottomSheet.show();
                    break;
            }
        }
    };

    /**
     * A row tap flips the item's flag; the flag lives on the Item, so it survives switching
     * between the favorite and full lists, which hold the same objects.
     */
    private void setupListView() {

        mLvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Item item = topicAdapter.getItem(pos);
                if (item == null) {
                    return;
                }
                item.setFlagged(!item.isFlagged());
                topicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each text change is passed to the adapter's filter; submitting clears the query text.
     */
    private void setupSearchListener(final SearchView searchViewAndroidActionBar) {
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                topicAdapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.setQuery("", false);
                return false;
            }
        });
    }

    /**
     * The title chosen when the dialog is first built is replaced by setTitle on every call, so
     * reuse in the other mode still shows the matching title.
     */
    private void showTopicDialog(boolean isUpdating) {
        this.isUpdating = isUpdating;

        if (topicDialog == null) {
            View topicView = LayoutInflater.from(context).inflate(R.layout.view_add_topic, null);
            nameEditText = topicView.findViewById(R.id.edt_name);

            String title = getString(this.isUpdating ? R.string.update : R.string.create);
            topicDialog = DialogUtils.createAlertDialogWithView(context, title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    topicDialog.dismiss();

                    // Leading and trailing spaces are removed before the name is used.
                    String name = nameEditText.getText().toString().trim();

                    // Reads the field rather than the parameter, because this listener was created
                    // on the first call and would otherwise keep that call's mode.
                    if (!TopicActivity.this.isUpdating) {
                        // A new topic goes to the front of the visible list and to the end of
                        // allTopics, and starts unflagged.
                        Item item = new Item(name);
                        NoteTopicLoader.getInstance(context).save(item, null);
                        topics.add(0, item);

                        allTopics.add(item);

                        AppUtils.showStyledToast(context, getString(R.string.added));
                        topicAdapter.notifyDataSetChanged();
                        mLvTopic.smoothScrollToPosition(0);
                    } else {
                        // The previous name is kept before the rename, so update receives both the
                        // old and the new name.
                        selectedTopic.setPreviousName(selectedTopic.getName());
                        selectedTopic.setName(name);
                        // No callback is given, so the list shows the new name without waiting for
                        // the update to finish.
                        NoteTopicLoader.getInstance(context).update(selectedTopic, null);

                        AppUtils.showStyledToast(context, getString(R.string.updated));
                        topicAdapter.notifyDataSetChanged();
                    }

                    // Toggles the keyboard that showKeyboardFor opened when the dialog appeared.
                    AppUtils.toggleKeyboard(TopicActivity.this);
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AppUtils.toggleKeyboard(TopicActivity.this);
                }
            }, topicView);
        }

        topicDialog.setTitle(getString(this.isUpdating ? R.string.update : R.string.create));
        // Rename starts from the current name; create starts with an empty field.
        nameEditText.setText(this.isUpdating ? selectedTopic.getName() : "");
        topicDialog.show();
        AppUtils.showKeyboardFor(this, nameEditText);
    }

    /**
     * Deletes by name; only on success is the topic removed from both lists with a confirmation
     * toast, otherwise the lists stay as they are and a failure toast appears.
     */
    private void showDeleteConfirm() {
        DialogUtils.showAlertDialog(
                context, getString(R.string.delete_topic_title, selectedTopic.getName()),
                getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User opted to delete
                        bottomSheet.dismiss();
                        NoteTopicLoader.getInstance(context).delete(selectedTopic.getName(), new ResultCallback() {
                            @Override
                            public void onResult(Object data, Exception systemError) {
                                if (systemError == null) {
                                    topics.remove(selectedTopic);
                                    allTopics.remove(selectedTopic);
                                    topicAdapter.notifyDataSetChanged();

                                    AppUtils.showStyledToast(context, getString(R.string.deleted));
                                } else {
                                    AppUtils.showStyledToast(context, getString(R.string.delete_failed));
                                }
                            }
                        });
                    }
                },
                getString(R.string.no_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User opted to go back
                        dialog.cancel();
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_topic);
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.fab_create:
                showTopicDialog(false);
                break;
            case R.id.vg_favorite:
                // Flips the status between 1 for favorite and 0 before saving; on failure the
                // callback flips it again, restoring the earlier value.
                selectedTopic.setStatus((byte) (selectedTopic.isFavorite() ? 0 : 1));

                NoteTopicLoader.getInstance(context).update(selectedTopic, new ResultCallback() {
                    @Override
                    public void onResult(Object data, Exception systemError) {
                        bottomSheet.dismiss();
                        if (systemError == null) {
                            favoriteIcon.setImageResource(selectedTopic.isFavorite() ? R.mipmap.ic_favorite : R.mipmap.ic_favorite_border);
                            topicAdapter.notifyDataSetChanged();
                            // After a successful change an EmptyHolder is posted on the default
                            // EventBus.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyHolder());
                        } else {
                            AppUtils.showStyledToast(context, getString(R.string.update_failed));
                            selectedTopic.setStatus((byte) (selectedTopic.isFavorite() ? 0 : 1));
                        }
                    }
                });
                break;
            case R.id.vg_delete:
                // The bottom sheet closes before the confirmation dialog appears.
                bottomSheet.dismiss();
                showDeleteConfirm();
                break;
            case R.id.vg_edit:
                showTopicDialog(true);
                break;
            default:
                break;
        }
    }

    /**
     * Views are bound by the superclass onCreate, so mFABCreate and mLvTopic are usable here. The
     * adapter is attached to the still-empty topics list right away, and the load callback later
     * fills that list and calls notifyDataSetChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        mFABCreate.setOnClickListener(this);

        final List<Item> selectedItems = getIntent().getParcelableArrayListExtra("ext_data_transfer");
        NoteTopicLoader.getInstance(this).loadTopics(new ResultCallback<List<Item>>() {
            @Override
            public void onResult(List<Item> data, Exception systemError) {
                // Sorting by name first and then splitting while keeping order gives favorites by
                // name followed by the rest by name: with b and c favorite, a, b, c becomes b, c,
                // a.
                Collections.sort(data, Item.nameComparator());

                List<Item> favoriteList = new ArrayList<>();
                List<Item> normalList = new ArrayList<>();
                for (Item item : data) {
                    if (item.isFavorite()) {
                        favoriteList.add(item);
                    } else {
                        normalList.add(item);
                    }
                }

                topics.addAll(favoriteList);
                topics.addAll(normalList);

                // Flags each loaded topic equal to a passed-in item; the inner break stops at the
                // first match.
                for (Item selectedItem : selectedItems) {
                    for (Item topic : topics) {
                        if (selectedItem.equals(topic)) {
                            topic.setFlagged(true);
                            break;
                        }
                    }
                }

                // Filled from topics after flagging, so both lists hold the same objects with the
                // same flags.
                allTopics.addAll(topics);

                topicAdapter.notifyDataSetChanged();
            }
        });

        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(topics, itemListener);
        }

        mLvTopic.setAdapter(topicAdapter);

        setupListView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topic, menu);

        SearchView searchViewAndroidActionBar = (SearchView) menu.findItem(R.id.action_search).getActionView();
        configureSearchView(searchViewAndroidActionBar);
        setupSearchListener(searchViewAndroidActionBar);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_done:
                // Collects flags from allTopics rather than topics, so flagged items hidden by the
                // favorite view are still returned.
                List<Item> selectedItems = new ArrayList<>();
                for (Item it : allTopics) {
                    if (it.isFlagged()) {
                        selectedItems.add(it);
                    }
                }

                Intent data = new Intent();
                data.putParcelableArrayListExtra("ext_data_transfer", new ArrayList<>(selectedItems));
                setResult(RESULT_OK, data);

                finish();

                break;

            case R.id.action_remove_all_selected:
                // Clears flags only on the visible list; topics hidden by the favorite view keep
                // theirs.
                for (Item topic : topics) {
                    topic.setFlagged(false);
                }
                topicAdapter.notifyDataSetChanged();
                break;

            case R.id.action_favorite:
                // Refills the visible list with the favorites in allTopics order, where topics
                // created in this session sit at the end.
                topics.clear();
                for (Item topic : allTopics) {
                    if (topic.isFavorite()) {
                        topics.add(topic);
                    }
                }
                topicAdapter.notifyDataSetChanged();
                break;

            case R.id.action_show_all:
                topics.clear();
                topics.addAll(allTopics);
                topicAdapter.notifyDataSetChanged();
                break;

            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;

            default:
                break;
        }

        // Every case except home reaches the superclass after its own handling, including done
        // after finish().
        return super.onOptionsItemSelected(item);
    }
}
