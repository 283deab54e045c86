/*
 * Builds the settings list from the stored preferences and rebuilds it whenever a change adds,
 * removes or relabels rows. buildItems turns the current settings into Item rows, SettingsAdapter
 * shows them, and taps come back to this fragment: plain rows through onItemSelected, switch rows
 * through onCheckedChanged. Each handler writes the setting first and then calls refresh, which
 * reads everything back through buildItems, so the list mirrors the stored values rather than
 * tracking edits itself. A horizontal theme strip above the list repaints the background as soon
 * as a theme is picked.
 */
package app.sentence.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.BooleanActionCallback;
import app.listener.CheckedChangeCallback;
import app.listener.ClickCallback;
import app.listener.DialogCallback;
import app.listener.IntCallback;
import app.listener.ItemCallback;
import app.model.Translations;
import app.sentence.list.ThemeAdapter;
import app.util.AnswerRecordStore;
import app.util.AppConfig;
import app.util.AppSettings;
import app.util.AppSettings2;
import app.util.DialogHelper;
import app.util.FaqManager;
import app.util.FirebaseConfigHelper;
import app.util.GoalStore;
import app.util.LanguageChecker;
import app.util.PlaySpeedSettings;
import app.util.SentenceTextUtils;
import app.util.SentenceTranslator;
import app.util.TestFlags;
import app.util.ThemeHelper;
import app.util.ThemeManager;
import app.util2.ContactHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.FirebaseUIActivity;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

/**
 * The settings screen: theme, native language, shown language, playback, sounds and learning
 * targets, then the user's own data, sign-in, premium and help; the dev-mode switches show once
 * dev mode is on.
 */
public class AdjectiveWords extends Fragment implements ItemCallback, CheckedChangeCallback {
    /**
     * Row ids for the switch statements below. ITEM_KEY is shared by every switch row whose state
     * lives under its own preference key, so those rows need no case of their own; every other id
     * picks one specific handler.
     */
    private static final int ITEM_KEY = 0;
    private static final int ITEM_NATIVE_LANGUAGE = 1;
    private static final int ITEM_SHOWED_LANGUAGE = 2;
    private static final int ITEM_PLAY_SPEED = 3;
    private static final int ITEM_DARK_MODE = 4;
    private static final int ITEM_ONE_COLUMN = 5;
    private static final int ITEM_SHUFFLE_LIST = 6;
    private static final int ITEM_TARGETS = 7;
    private static final int ITEM_CUSTOM_NOTES = 8;
    private static final int ITEM_SIGN_IN = 9;
    private static final int ITEM_PREMIUM = 10;
    private static final int ITEM_FAQ = 11;
    private static final int ITEM_CONTACT = 12;
    private static final int ITEM_DEV_MODE = 13;
    private static final int ITEM_ERROR_REPORT = 14;
    private static final int ITEM_WORDS = 15;

    private View rootView;
    private Context context;
    /**
     * Null before onCreateView and after onDestroyView; refresh checks it, so a dialog callback
     * that arrives after the view is gone changes nothing on screen.
     */
    private SettingsAdapter adapter;

    public static AdjectiveWords newInstance() {
        return new AdjectiveWords();
    }

    /**
     * One row of the list: a switch when isSwitch, otherwise a row that opens a choice or a
     * screen. A switch of kind ITEM_KEY stores its state under key.
     */
    public static class Item {
        /**
         * Selects the handler; many rows carry ITEM_KEY, so an id is not unique within the list.
         */
        public final int id;
        public final String title;
        /**
         * Preference key, set only on rows built by keyItem; the other rows pass null and are
         * handled by their id.
         */
        public final String key;
        public final boolean isSwitch;
        /**
         * Mutable so the adapter can keep it in step with the switch, letting a rebind show the
         * current state without rebuilding the list.
         */
        public boolean checked;
        /**
         * Text shown under the title; null or empty hides that line.
         */
        public String value;

        Item(int id, String title, String key, boolean isSwitch, boolean checked, String value) {
            this.id = id;
            this.title = title;
            this.key = key;
            this.isSwitch = isSwitch;
            this.checked = checked;
            this.value = value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        context = getActivity();
        // The background comes from the current theme, so it is set here and again whenever the
        // theme strip changes the theme.
        rootView.findViewById(R.id.view_background).setBackground(ThemeHelper.getBackgroundGradientDrawable(context));

        RecyclerView themes = rootView.findViewById(R.id.recyclerViewTheme);
        themes.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        themes.setAdapter(new ThemeAdapter(context, new ThemeAdapter.ThemeSelectListener() {
            @Override
            public void takeAction(int theme) {
                // The strip reports a theme one above the number that is stored, so a tap on theme
                // 1 stores 0.
                ThemeManager.setThemeInt(context, theme - 1);
                // Repainted at once because nothing else redraws the background after a theme
                // change.
                rootView.findViewById(R.id.view_background).setBackground(ThemeHelper.getBackgroundGradientDrawable(context));
            }
        }));

        RecyclerView list = rootView.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The fragment serves as both callbacks: plain rows reach onItemSelected, switches reach
        // onCheckedChanged.
        adapter = new SettingsAdapter(buildItems(), this, this);
        list.setAdapter(adapter);
        return rootView;
    }

    /**
     * Called by the host once the dev-mode password was entered, to show the dev-mode switches.
     */
    public void onDevModeEnabled() {
        // Rebuilding is enough because buildItems checks the dev-mode flag each time it runs.
        refresh();
    }

    private void refresh() {
        // Each refresh builds a whole new list rather than patching rows, so rows that appear or
        // vanish (targets, dev mode) need no extra bookkeeping.
        if (adapter != null && context != null)
            adapter.setItems(buildItems());
    }

    private String translate(String text) {
        return SentenceTranslator.createTranslate(context, text);
    }

    private Item keyItem(String title, String key, boolean defaultValue) {
        // Reads the stored boolean under key, falling back to defaultValue; the default branch of
        // onCheckedChanged writes it back under the same key.
        return new Item(ITEM_KEY, translate(title), key, true, AppSettings2.getAppSetting(context, key, defaultValue), null);
    }

    private ArrayList<Item> buildItems() {
        // Rows appear on screen in the order they are added here.
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item(ITEM_NATIVE_LANGUAGE, translate("Native language"), null, false, false,
                SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(LanguageChecker.getSelectedNativeLanguage(context))));
        items.add(new Item(ITEM_SHOWED_LANGUAGE, translate("Language of the sentences"), null, false, false,
                AppSettings.getShowedLanguageText(context)));
        items.add(new Item(ITEM_PLAY_SPEED, translate("Play speed"), null, false, false,
                PlaySpeedSettings.getPlaySpeedAsStringToDisplay(context)));
        // This row exists only while the remote config flag is on, so the rows after it shift by
        // one with that flag.
        if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig(FirebaseConfigHelper.KEY_FEATURE_ALLOW_SETTING_OPTION_READ_SENTENCE_BY_TTS_ONLY))
            items.add(keyItem("Play sentences by text-to-speech only", AppSettings2.PREF_KEY_PLAY_AUDIO_BY_TTS_ONLY, false));
        items.add(keyItem("Shuffle the playlist", AppSettings2.PREF_KEY_SHUFFLE_PLAYLIST, false));
        // These three switches use their own getters and setters in AppSettings, hence their own
        // ids and cases in onCheckedChanged.
        items.add(new Item(ITEM_SHUFFLE_LIST, translate("Shuffle the sentence list"), null, true, AppSettings.isShuffleData(context), null));
        items.add(keyItem("Sort sentences by length", AppSettings2.PREF_KEY_SORT_DATA_BY_LENGTH, false));
        items.add(new Item(ITEM_DARK_MODE, translate("Dark mode"), null, true, AppSettings.isDark(context), null));
        items.add(new Item(ITEM_ONE_COLUMN, translate("One column"), null, true, AppSettings.oneColumn(context), null));
        // With a default of true, both sounds count as on until the user turns them off.
        items.add(keyItem("Compliment sounds", "pref key compliment sound", true));
        items.add(keyItem("Other sounds", "pref key other sound", true));
        items.add(keyItem("Turn off all quiz effect sounds", AppSettings2.PREF_KEY_APP_TURN_OFF_ALL_QUIZ_EFFECT_SOUND, false));
        items.add(keyItem("No star effect when a quiz starts", AppSettings2.PREF_KEY_QUIZ_DO_NOT_PLAY_STAR_EFFECT, false));
        items.add(keyItem("Learning target", AppSettings2.PREF_KEY_SET_GOAL_OR_SENTENCE_STATUS_ENABLE, false));
        // The target rows depend on the stored switch value, which is why toggling that switch
        // calls refresh.
        if (AppSettings2.getAppSetting(context, AppSettings2.PREF_KEY_SET_GOAL_OR_SENTENCE_STATUS_ENABLE, false)) {
            // Labels are joined with "; " and nothing before the first, so two targets give "A;
            // B", and no targets give an empty value that the adapter hides.
            StringBuilder labels = new StringBuilder();
            for (GoalStore.Target target : GoalStore.getTargets(context))
                labels.append(labels.length() == 0 ? "" : "; ").append(target.getTargetFinishLabel());
            items.add(new Item(ITEM_TARGETS, translate("Your learning targets"), null, false, false, labels.toString()));
            items.add(keyItem("Count practice into the targets", AppSettings2.PREF_KEY_COUNT_PRACTISE_INTO_TARGET, true));
            items.add(keyItem("Count listening into the targets", AppSettings2.PREF_KEY_COUNT_LISTENING_INTO_TARGET, false));
        }
        items.add(new Item(ITEM_CUSTOM_NOTES, translate("Your sentences and notes"), null, false, false, null));
        items.add(new Item(ITEM_ERROR_REPORT, translate("Practise your mistakes"), null, false, false, null));
        items.add(new Item(ITEM_WORDS, translate("Word list"), null, false, false, null));
        items.add(new Item(ITEM_SIGN_IN, translate("Back up your sentences (sign in)"), null, false, false, null));
        items.add(new Item(ITEM_PREMIUM, translate("Premium version"), null, false, false, null));
        items.add(new Item(ITEM_FAQ, translate("FAQ"), null, false, false, null));
        items.add(new Item(ITEM_CONTACT, translate(SentenceTranslator.REPORT), null, false, false, null));
        if (TestFlags.isOnDevMode(context)) {
            // Always shown checked, since the row exists only while dev mode is on; switching it
            // off clears the flag, and the refresh drops this row and the four below it.
            items.add(new Item(ITEM_DEV_MODE, "Dev mode", null, true, true, null));
            items.add(keyItem("Quick check SMO", TestFlags.ENABLE_QUICK_CHECK_SMO, false));
            items.add(keyItem("Quick check sentence translation", TestFlags.ENABLE_QUICK_CHECK_SENTENCE_TRANSLATION, false));
            items.add(keyItem("Test grid layout", TestFlags.ENABLE_TEST_GRID_MODE_ON_SERIES_1, false));
            items.add(keyItem("Show the ads process", TestFlags.ENABLE_SHOW_ADS_PROCESS_INDICATOR, false));
        }
        return items;
    }

    @Override
    public void onItemSelected(Item item) {
        // Shared by the dialogs that change a shown value, so the row's text updates after the
        // choice.
        BooleanActionCallback refreshCallback = new BooleanActionCallback() {
            @Override
            public void action(boolean value) {
                refresh();
            }
        };
        // Switch rows never arrive here because the adapter toggles their switch instead, and ids
        // with no case here, such as ITEM_DEV_MODE, are ignored.
        switch (item.id) {
            case ITEM_NATIVE_LANGUAGE: {
                // names is filled index by index from this list, so the pos the dialog returns
                // indexes languages directly.
                final ArrayList<String> languages = Translations.getFieldNames();
                String[] names = new String[languages.size()];
                // The app's own language has no labels to show, so it is left out (a null item).
                for (int i = 0; i < names.length; i++)
                    names[i] = languages.get(i).equals(AppConfig.getLanguage()) ? null
                            : SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(languages.get(i));
                // The stored position, 0 when unset, is passed as the current choice.
                DialogHelper.showCustomListDialog(getActivity(), true, item.title, names,
                        AppSettings2.getAppIntSetting(context, AppSettings2.PREF_KEY_NATIVE_LANGUAGE_POS, 0), false,
                        new DialogCallback() {
                            @Override
                            public void action(DialogInterface dialog, String language, int pos) {
                                // The position is what this dialog reads back as its current
                                // choice; the language name is stored next to it under its own
                                // key.
                                AppSettings2.setAppIntSetting(context, AppSettings2.PREF_KEY_NATIVE_LANGUAGE_POS, pos);
                                AppSettings2.setAppStringSetting(context, AppSettings2.PREF_KEY_NATIVE_LANGUAGE_SCRIPT_CODE, languages.get(pos));
                                refresh();
                            }
                        }, null);
                break;
            }
            case ITEM_SHOWED_LANGUAGE:
                AppSettings.switchShowedLanguageText(context, refreshCallback);
                break;
            case ITEM_PLAY_SPEED:
                PlaySpeedSettings.actionChangePlaySpeed(getActivity(), refreshCallback);
                break;
            case ITEM_TARGETS:
                showTargetMenu();
                break;
            case ITEM_CUSTOM_NOTES: {
                // The three screens below open the same container activity and differ only in the
                // fragment name and title extras.
                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                intent.putExtra("intent extra fragment name", "FragmentCustomNotesManager");
                intent.putExtra("intent extra app tittle", translate("Your sentences and notes"));
                startActivity(intent);
                break;
            }
            case ITEM_ERROR_REPORT: {
                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                intent.putExtra("intent extra fragment name", "FragmentErrorReport");
                intent.putExtra("argument extra default content ", AnswerRecordStore.INCORRECT_ONLY);
                intent.putExtra("intent extra app tittle", item.title);
                startActivity(intent);
                break;
            }
            case ITEM_WORDS: {
                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                intent.putExtra("intent extra fragment name", "FragmentCommonListWordsPVIdioms");
                intent.putExtra("intent extra app tittle", item.title);
                startActivity(intent);
                break;
            }
            case ITEM_SIGN_IN:
                startActivity(new Intent(context, FirebaseUIActivity.class));
                break;
            case ITEM_PREMIUM:
                startActivity(new Intent(context, ActivityPremium.class));
                break;
            case ITEM_FAQ:
                startActivity(FaqManager.createFAQIntent(context, 0));
                break;
            case ITEM_CONTACT:
                ContactHelper.openContact(context, getActivity());
                break;
        }
    }

    /**
     * A new target asks for a listening count and goes after the others; the last one can be
     * removed.
     */
    private void showTargetMenu() {
        // Read once when the menu opens; both actions change this list and store it whole through
        // setTargets.
        final ArrayList<GoalStore.Target> targets = GoalStore.getTargets(context);
        // The second option is null when there are no targets, so removal is offered only when a
        // last target exists.
        DialogHelper.showCustomContextMenu(getActivity(), true, translate("Add a learning target"),
                targets.isEmpty() ? null : translate("Remove the last target"), null, null, null,
                -1, -1, -1, -1, -1,
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        // The count is bounded to 1 to 100.
                        DialogHelper.showCustomSelectNumberDialog(getActivity(), translate("Listening count"), 1, 100,
                                new IntCallback() {
                                    @Override
                                    public void takeAction(int count) {
                                        // Only listeningTarget is set; the new target's other
                                        // fields keep their defaults.
                                        GoalStore.Target target = new GoalStore.Target();
                                        target.listeningTarget = count;
                                        targets.add(target);
                                        GoalStore.setTargets(context, targets);
                                        refresh();
                                    }
                                }, 10, null);
                    }
                }, new ClickCallback() {
                    @Override
                    public void onClick() {
                        targets.remove(targets.size() - 1);
                        GoalStore.setTargets(context, targets);
                        refresh();
                    }
                }, null, null, null);
    }

    @Override
    public void onCheckedChanged(Item item, CompoundButton buttonView, boolean isChecked) {
        // By the time this runs the adapter has already set item.checked, so each case only has to
        // write the stored value.
        switch (item.id) {
            case ITEM_SHUFFLE_LIST:
                AppSettings.setShuffleData(context, isChecked);
                break;
            case ITEM_DARK_MODE:
                AppSettings.setIsDark(context, isChecked);
                break;
            case ITEM_ONE_COLUMN:
                AppSettings.setOneColumn(context, isChecked);
                break;
            case ITEM_DEV_MODE:
                // The refresh adds or removes the dev rows to match the new flag.
                TestFlags.setDevMode(context, isChecked);
                refresh();
                break;
            default:
                // Every row built by keyItem ends here and is written under its key.
                AppSettings2.setAppSetting(context, item.key, isChecked);
                // Of the key rows only the learning-target switch changes which rows exist, so
                // only it needs a rebuild.
                if (AppSettings2.PREF_KEY_SET_GOAL_OR_SENTENCE_STATUS_ENABLE.equals(item.key))
                    refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter turns refresh into a no-op until the view is created again; context
        // is kept.
        rootView = null;
        adapter = null;
    }

    private static class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ItemHolder> {
        private ArrayList<Item> items;
        private final ItemCallback itemCallback;
        private final CheckedChangeCallback checkedChangeCallback;

        SettingsAdapter(ArrayList<Item> items, ItemCallback itemCallback, CheckedChangeCallback checkedChangeCallback) {
            this.items = items;
            this.itemCallback = itemCallback;
            this.checkedChangeCallback = checkedChangeCallback;
        }

        void setItems(ArrayList<Item> items) {
            this.items = items;
            // The whole list is redrawn because rows can be added or removed anywhere.
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list_item_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            // Views are looked up on every bind; the holder caches nothing.
            final Item item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv)).setText(item.title);
            TextView value = holder.itemView.findViewById(R.id.tv2);
            value.setText(item.value);
            value.setVisibility(item.value == null || item.value.isEmpty() ? View.GONE : View.VISIBLE);
            final SwitchCompat switchView = holder.itemView.findViewById(R.id.switchItem);
            // The old listener is removed before setChecked; otherwise binding a recycled row
            // would fire the previous row's listener and write that row's setting with this row's
            // state.
            switchView.setOnCheckedChangeListener(null);
            switchView.setVisibility(item.isSwitch ? View.VISIBLE : View.GONE);
            switchView.setChecked(item.checked);
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Kept in step so later rebinds show the new state.
                    item.checked = isChecked;
                    checkedChangeCallback.onCheckedChanged(item, buttonView, isChecked);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a switch row toggles its switch, which fires the listener above, so
                    // tapping the row and tapping the switch take the same path.
                    if (item.isSwitch)
                        switchView.toggle();
                    else
                        itemCallback.onItemSelected(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            ItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
