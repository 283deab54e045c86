/*
 * Builds a topic picker as a plain view that is inflated and added into a caller's ViewGroup, and
 * removed again on Cancel or OK. Two radio buttons switch the list between two topic sets, and a
 * search field filters the adapter's rows. A settings row stores the topic bar language, and
 * another row offers a collection switch. showCustomSelectTopicListDialog must run before
 * resetData, because it creates the adapter that resetData writes into. The static fields selected
 * and searchIsEnabled2 are shared by every instance. On OK the chosen label, row and TopicTag are
 * reported through the callbacks.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.listener.StringResultCallback;
import app.listener.StringsCallback;
import app.listener.BooleanActionCallback;
import app.listener.ArrayDialogCallback;
import app.listener.DialogCallback;
import app.listener.TopicsCallback;
import app.model.TopicTag;

import com.talmeza.sentencemaster.sm.views.CustomAutoCompleteTextView;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TopicSelectDialog {
    /**
     * Passed back to returnTopicsListeners on OK, together with the chosen topic.
     */
    private String collectionCode;
    /**
     * topics is the list behind the active radio choice. filteredTopics is rebuilt on each change
     * of the search text, and OK reads from it while a search is active.
     */
    private ArrayList<TopicTag> topics, filteredTopics = new ArrayList<>();
    /**
     * data1 and data2 are the row titles of the two lists, and subData1 and subData2 are their
     * subtitles. An empty data2 hides both radio buttons.
     */
    private String[] data1, data2, subData1, subData2;
    /**
     * Static, so its value is shared across instances. It is true while the search field is shown,
     * and each call to show resets it.
     */
    private static boolean searchIsEnabled2 = false;
    private View dialogView;
    private String text1, text2, initialSelection;
    /**
     * Static. Holds the text of the checked radio button, or initialSelection when there are two
     * lists. It is reported through customReturnStringListener on OK when it is not null.
     */
    private static String selected;
    private ArrayList<TopicTag> topics1, topics2;

    /**
     * Created in show. resetData and the radio listeners overwrite its title and subtitle arrays
     * and its unfiltered lists directly, then notify it.
     */
    DialogHelper.TopicListAdapter adapterWithSubContent;
    private String[] adapterData;
    String[] data;
    String[] subData;
    /**
     * One progress value per row, filled in show from GroupTopicProgress.
     */
    float[] progressData;

    // update the custom_select_topic_dialog
    private void updateRadioButtons(Context ctx) {
        // With only one list, hides both radio buttons and points everything at list 1. Otherwise
        // it labels the buttons with the translated text1 and text2, checks cb1, and restores
        // initialSelection. In both branches topics becomes a new list holding topics1's items.
        if (data2.length == 0) {
            dialogView.findViewById(R.id.cb1).setVisibility(View.GONE);
            dialogView.findViewById(R.id.cb2).setVisibility(View.GONE);
            topics = new ArrayList<>(topics1);
            data = data1;
            subData = subData1;
        } else {
            dialogView.findViewById(R.id.cb1).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.cb2).setVisibility(View.VISIBLE);
            ((RadioButton) dialogView.findViewById(R.id.cb1))
                    .setText(SentenceTranslator.createTranslate(ctx, text1));
            ((RadioButton) dialogView.findViewById(R.id.cb2))
                    .setText(SentenceTranslator.createTranslate(ctx, text2));

            ((RadioButton) dialogView.findViewById(R.id.cb1)).setChecked(true);
            ((RadioButton) dialogView.findViewById(R.id.cb2)).setChecked(false);
            // When called from resetData the check listeners are already attached, so the
            // setChecked above can run cb1's listener. These assignments come after it, so they
            // override the selected and topics values that the listener set.
            data = data1;
            subData = subData1;
            topics = new ArrayList<>(topics1);
            selected = initialSelection;
        }
    }

    /**
     * Replaces both topic sets and rebuilds their titles and translations from the TopicTag lists,
     * not from caller-supplied arrays. It then shows list 1. adapterWithSubContent must already
     * exist, so show has to have run first.
     */
    public void resetData(Context ctx, String collectionCode, ArrayList<TopicTag> topics1, ArrayList<TopicTag> topics2) {
        this.collectionCode = collectionCode;
        this.topics1 = topics1;
        this.topics2 = topics2;
        data1 = ArrayUtils.listAsArray(TopicTag.getStrings(topics1));
        data2 = ArrayUtils.listAsArray(TopicTag.getStrings(topics2));
        subData1 = ArrayUtils.listAsArray(TopicTag.getStringsTranslate(topics1));
        subData2 = ArrayUtils.listAsArray(TopicTag.getStringsTranslate(topics2));

        // Must follow the data2 assignment, because updateRadioButtons decides from data2.length
        // whether the radio buttons are shown.
        updateRadioButtons(ctx);

        adapterData = ArrayUtils.listAsArray(TopicTag.getStrings(topics1));

        adapterWithSubContent.tittle = ArrayUtils.listAsArray(TopicTag.getStrings(topics1));
        adapterWithSubContent.subTittle = ArrayUtils.listAsArray(TopicTag.getStringsTranslate(topics1));
        adapterWithSubContent.unfilteredData = TopicTag.getStrings(topics1);
        adapterWithSubContent.unfilteredSubData = TopicTag.getStringsTranslate(topics1);
        adapterWithSubContent.notifyDataSetChanged();
    }

    /**
     * subTitles1 and subTitles2 become the row titles and subStrings1 and subStrings2 their
     * subtitles. strings and icons go to the adapter, and position is the starting row.
     */
    public void showCustomSelectTopicListDialog(final ViewGroup viewContainer, final Activity activity, String title, String collectionCode,
                                                String text1, String text2,
                                                final ArrayList<TopicTag> topics1,
                                                final ArrayList<TopicTag> topics2,
                                                String[] subTitles1, String[] subTitles2, Spannable[] strings,
                                                String[] subStrings1, String[] subStrings2, String initialSelection,
                                                int[] icons, int position, TopicTag initialTopic,
                                                final StringResultCallback customReturnStringListener,
                                                final ArrayDialogCallback listSelectListener,
                                                String textMenu, final BooleanActionCallback menuListener,
                                                StringResultCallback changeCollectionListener,
                                                TopicsCallback returnTopicsListeners, BooleanActionCallback changeTopicBarLanguageListener) {
        // Static, so a previous dialog may have left it true. Resetting it makes the first tap on
        // the search icon open the search field.
        searchIsEnabled2 = false;

        this.collectionCode = collectionCode;
        this.topics1 = topics1;
        this.topics2 = topics2;
        this.data1 = subTitles1;
        this.data2 = subTitles2;
        this.subData1 = subStrings1;
        this.subData2 = subStrings2;
        this.initialSelection = initialSelection;
        this.text1 = text1;
        this.text2 = text2;

        // Clears a choice left by a previous dialog, since the field is static. updateRadioButtons
        // later sets it again when there are two lists.
        selected = null;

        // Inflated without a parent. It is attached to viewContainer at the end of this method and
        // detached by Cancel or OK.
        dialogView = activity.getLayoutInflater().inflate(R.layout.custom_custom_select_topic_dialog, null);
        final ListView lv = (ListView) dialogView.findViewById(R.id.dialog_listView);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        TextView tv_topicBar_Setting = ((TextView) dialogView.findViewById(R.id.custom_dialog_2_tv_topic_bar_setting));
        tv_topicBar_Setting.setText(SentenceTranslator.createTranslateByID(activity, R.string.topicBarLanguage));
        TextView tv_topicBar_Setting_value = ((TextView) dialogView.findViewById(R.id.custom_dialog_2_tv_topic_bar_setting_value));
        // A stored index into languages, defaulting to 0.
        int topicBarLanguageSetting = PreferenceHelper.getInt(activity, "pref key topic bar language setting", 0);


        // The HashSet collapses equal labels. If the English label equals the native language
        // name, languages has one entry. The array order follows the set's iteration order, not
        // the order of the add calls.
        Set<String> stringSet = new HashSet<>();
        stringSet.add(SentenceTranslator.createTranslateByID(activity, R.string.displayedTopicInEnglish));
        stringSet.add(LanguageChecker.getSelectedNativeLanguage(activity));
        final String[] languages = new String[stringSet.size()];
        for (int i = 0; i < new ArrayList<>(stringSet).size(); i++) {
            languages[i] = new ArrayList<>(stringSet).get(i);
        }

        // Keeps the stored index in range. A saved 1 with a one-entry array falls back to 0.
        if (topicBarLanguageSetting >= languages.length) {
            topicBarLanguageSetting = 0;
        }
        tv_topicBar_Setting_value.setText(languages[topicBarLanguageSetting]);
        dialogView.findViewById(R.id.view_topicBar_Setting).setVisibility(changeTopicBarLanguageListener == null ? View.GONE : View.VISIBLE);
        // Captured once when the view is built, and used as the preselected row of the language
        // list.
        final int defPos = topicBarLanguageSetting;
        dialogView.findViewById(R.id.view_topicBar_Setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCustomListDialog(activity, true, "Topic's language", languages, defPos, false, new DialogCallback() {
                    @Override
                    public void action(DialogInterface dialog, String selection, int position) {
                        // Saves the chosen index and updates the label. The listener is then told
                        // with false.
                        PreferenceHelper.setInt(activity, "pref key topic bar language setting", position);
                        ((TextView) dialogView.findViewById(R.id.custom_dialog_2_tv_topic_bar_setting_value)).setText(languages[position]);
                        if (changeTopicBarLanguageListener != null)
                            changeTopicBarLanguageListener.action(false);

                    }
                }, null);
            }
        });
        // The collection row appears only when a listener for it was given.
        dialogView.findViewById(R.id.custom_dialog_2_tv_collection).setVisibility(changeCollectionListener == null ? View.GONE : View.VISIBLE);
        dialogView.findViewById(R.id.custom_dialog_2_tv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String menuTitle = SentenceTranslator.createTranslateByID(activity, R.string.selectACollection);
                String menuItem1 = SentenceTranslator.createTranslate(activity, SentenceTranslator.createTranslate(activity, "English Sentence Master Default 2000 Sentences"));
                // Each optional module entry is null when AppConfig.checkToAddModule returns false
                // for it, so menuItems always has five slots, some of which may be null.
                String menuItem2 = AppConfig.checkToAddModule(activity, "English Common Expressions 2") ? SentenceTranslator.createTranslate(activity, SentenceTranslator.createTranslate(activity, "English Common Expressions 2")) : null;
                String menuItem3 = AppConfig.checkToAddModule(activity, "English Common Expressions 1") ? SentenceTranslator.createTranslate(activity, SentenceTranslator.createTranslate(activity, "English Common Expressions 1")) : null;
                String menuItem5 = AppConfig.checkToAddModule(activity, "English Common Sentence Pattern") ? SentenceTranslator.createTranslate(activity, SentenceTranslator.createTranslate(activity, "English Common Sentence Pattern")) : null;
                String menuItem29 = AppConfig.checkToAddModule(activity, "Your created sentences/phrases ") ? SentenceTranslator.createTranslate(activity, SentenceTranslator.createTranslate(activity, "Your created sentences/phrases ")) : null;
                String[] menuItems = new String[5];
                menuItems[0] = menuItem1;
                menuItems[1] = menuItem2;
                menuItems[2] = menuItem3;
                menuItems[3] = menuItem5;
                menuItems[4] = menuItem29;
                DialogHelper.showCustomListDialog(activity, true, menuTitle, menuItems, 0, false, new DialogCallback() {
                    @Override
                    public void action(DialogInterface dialog, String selection, int position) {
                        // Maps the shown, translated label back through
                        // SentenceTranslator.getOrigin and passes the result on as the collection
                        // code.
                        String code = SentenceTranslator.getOrigin(activity, selection);
                        if (changeCollectionListener != null)
                            changeCollectionListener.returnResult(code);
                    }
                }, null);
            }
        });
        ((CustomAutoCompleteTextView) dialogView.findViewById(R.id.edtSearchTopic)).setHint(SentenceTranslator.createTranslateByID(activity, R.string.searchHint));
        ((CustomAutoCompleteTextView) dialogView.findViewById(R.id.edtSearchTopic)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter filters its rows and returns the matching titles. filteredTopics is
                // then rebuilt in the order of those titles, adding every topic in the active list
                // whose tagTopic equals a title. If two topics share a title, both are added.
                String searchText = s.toString();
                adapterWithSubContent.filter(searchText, null, new StringsCallback() {
                    @Override
                    public void returnStrings(ArrayList<String> arrayList) {
                        filteredTopics = new ArrayList<>();
                        for (String item : arrayList) {
                            for (TopicTag topic : topics) {
                                if (item.equals(topic.tagTopic)) {
                                    filteredTopics.add(topic);
                                }
                            }
                        }
                    }
                });
            }
        });
        // A three-way toggle. When search is off, it shows the field, hides the title and switches
        // to the close icon. When search is on with text, it only clears the text and stays on.
        // When search is on with empty text, it restores the title and the search icon and turns
        // search off. The adapter is always told the resulting mode.
        dialogView.findViewById(R.id.iconSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchIsEnabled2) {
                    if (!((EditText) dialogView.findViewById(R.id.edtSearchTopic)).getText().toString().trim().isEmpty()) {
                        ((AutoCompleteTextView) dialogView.findViewById(R.id.edtSearchTopic)).setText("");

                    } else {
                        dialogView.findViewById(R.id.edtSearchTopic).setVisibility(View.INVISIBLE);
                        dialogView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                        ((ImageView) dialogView.findViewById(R.id.btnFilterImv)).setImageResource(R.drawable.ic_search_60_white);
                        searchIsEnabled2 = false;
                    }
                } else {
                    dialogView.findViewById(R.id.edtSearchTopic).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
                    ((ImageView) dialogView.findViewById(R.id.btnFilterImv)).setImageResource(R.drawable.ic_close_96);
                    searchIsEnabled2 = true;
                }
                adapterWithSubContent.setSearchMode(searchIsEnabled2);
            }
        });


        // Runs before the check listeners are attached, so checking cb1 here does not fire cb1's
        // listener. It also sets data, subData and topics, which are used below to build the
        // adapter.
        updateRadioButtons(activity);
        ((RadioButton)dialogView.findViewById(R.id.cb1)).setTypeface(TextStyles.getBrandingFontNormal(activity));
        ((RadioButton)dialogView.findViewById(R.id.cb2)).setTypeface(TextStyles.getBrandingFontNormal(activity));
        ((RadioButton) dialogView.findViewById(R.id.cb1))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecks cb2 explicitly, then loads list 1's titles and subtitles into
                        // the adapter. topics refers to the topics1 list itself here, not to a new
                        // list.
                        if (isChecked) {
                            ((RadioButton) dialogView.findViewById(R.id.cb2)).setChecked(false);
                            adapterWithSubContent.tittle = ArrayUtils.combine(new String[]{}, data1);
                            adapterWithSubContent.unfilteredData = new ArrayList<String>(Arrays.asList(adapterWithSubContent.tittle));
                            adapterWithSubContent.subTittle = ArrayUtils.combine(new String[]{}, subData1);
                            adapterWithSubContent.unfilteredSubData = new ArrayList<String>(Arrays.asList(adapterWithSubContent.subTittle));
                            adapterWithSubContent.notifyDataSetChanged();
                            selected = ((RadioButton) buttonView).getText().toString();
                            topics = topics1;
                        }
                    }
                });
        ((RadioButton) dialogView.findViewById(R.id.cb2))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Mirrors the cb1 listener for list 2.
                        if (isChecked) {
                            ((RadioButton) dialogView.findViewById(R.id.cb1)).setChecked(false);
                            adapterWithSubContent.tittle = ArrayUtils.combine(new String[]{}, data2);
                            adapterWithSubContent.unfilteredData = new ArrayList<String>(Arrays.asList(adapterWithSubContent.tittle));
                            adapterWithSubContent.subTittle = ArrayUtils.combine(new String[]{}, subData2);
                            adapterWithSubContent.unfilteredSubData = new ArrayList<String>(Arrays.asList(adapterWithSubContent.subTittle));
                            adapterWithSubContent.notifyDataSetChanged();
                            selected = ((RadioButton) buttonView).getText().toString();
                            topics = topics2;
                        }
                    }
                });

        // The caller's icons are used unless the series check below replaces them.
        int[] iconIDs = icons;
        adapterData = data;

        // One value per row, looked up by row title with 0 as the first argument.
        progressData = new float[adapterData.length];
        for (int i = 0; i < data.length; i++) {
            progressData[i] = GroupTopicProgress.getProgressValue(activity, 0, data[i]);
        }
        // The last row whose title equals initialTopic's tagTopic wins. Titles [A, B, A] with
        // tagTopic A give position 2. With no match, the caller's position is kept.
        if (initialTopic != null) {
            for (int i = 0; i < adapterData.length; i++) {
                if (initialTopic.tagTopic.equals(adapterData[i])) {
                    position = i;
                }
            }
        }
        // Builds one icon per topic from data1[i] and the topic's tempID. data1 must have at least
        // as many entries as topics.
        if (AppConfig.quickCheckSeries(activity, 1)) {
            int[] icons1 = new int[topics.size()];
            for (int i = 0; i < topics.size(); i++) {
                icons1[i] = GradientHelper.getTopicRepresentIcon(activity, data1[i], GradientHelper.getLandscapeImageResID(null, topics.get(i).tempID, 3));
            }
            iconIDs = icons1;
        }
        // Built only after data, subData, progressData and iconIDs are ready. position marks the
        // initially selected row.
        adapterWithSubContent = new DialogHelper.TopicListAdapter(activity, adapterData, strings,
                subData,
                progressData, iconIDs, 2, position, true, null, null);
        lv.setAdapter(adapterWithSubContent);

        // Any exception from setSelection is printed, and the dialog is still shown.
        try {
            lv.setSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only marks the row in the adapter. The result is read when OK is pressed.
                adapterWithSubContent.setSelection(position);
            }
        });
        dialogView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the view without calling any callback.
                viewContainer.removeView(dialogView);
            }
        });
        dialogView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is detached before any callback runs.
                viewContainer.removeView(dialogView);

                // customReturnStringListener is called without a null check, so it must be given
                // whenever selected can be non-null.
                if (adapterWithSubContent.getSelectionResult() != null) {
                    if (selected != null)
                        customReturnStringListener.returnResult(selected);
                    if (listSelectListener != null)
                        listSelectListener.action(null, adapterWithSubContent.getSelectionResult(), adapterWithSubContent.getSelection());

                    ArrayList<TopicTag> ret = new ArrayList<>();
                    // The selection index refers to the adapter's current rows, so while search is
                    // on with search text it must index the filtered list, not the full topic list.
                    boolean useFiltered = searchIsEnabled2
                            && ((EditText) dialogView.findViewById(R.id.edtSearchTopic)).getText().length() > 0;
                    // For example, searching leaves the single row Animals. Selection 0 then gives
                    // filteredTopics.get(0), while topics.get(0) may be a different topic.
                    ret.add((useFiltered ? filteredTopics : topics).get(adapterWithSubContent.getSelection()));

                    if (returnTopicsListeners != null)
                        returnTopicsListeners.returnTopics(TopicSelectDialog.this.collectionCode, ret);
                } else {
                    // With no row selected, only the radio label is reported.
                    if (selected != null)
                        customReturnStringListener.returnResult(selected);
                }
            }
        });


        // Added last, after every listener and the adapter are in place.
        viewContainer.addView(dialogView);
    }
}
