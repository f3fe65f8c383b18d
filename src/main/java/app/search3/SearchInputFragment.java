/*
 * Runs a search-entry screen: it reads its start-up options from the fragment arguments, builds
 * the input field, radio buttons, history list and an engine-icon popup, then prefills the query
 * and opens the keyboard. Each text change, reported by a SearchClearWatcher, replaces the current
 * SearchDispatcher, whose results fill the shared historyItems list through loadCallback. An
 * adapter observer then shows or hides the clear-history controls. Submitting, from the keyboard
 * action, a history row or scheduleSearch, goes through submitSearch, which sends the text down a
 * keyword path or a URL path. The host activity must implement MainView; it is bound in onAttach
 * and released in onDetach.
 */
package app.search3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources.InputDialog;
import app.resources.DialogAction;


import app.clip.WidthMeasuringAdapter;

import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;

import app.main.contract.MainView;
import app.main.contract.ObjectListener;

import app.adapter5.CountProvider;
import app.adapter5.SearchClearWatcher;

import app.adblock.BrowserConfig;

import app.settings3.AppPreferences;

import app.history2.HistoryKeywordStore;
import app.history2.KeywordEntry;

import theming.ThemeUtils;

import app.captions.TouchConsumer;

import theming.ColorUtils;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

/**
 * As a CountProvider, the fragment reports through getCount2 an extra height that depends on
 * whether the clear-history button is showing.
 */
public class SearchInputFragment extends Fragment implements View.OnClickListener, CountProvider {
    private static final String ARG_SEARCH_QUERY = "arg_search_query";

    /**
     * Stays null when the arguments carry no query; prefillQuery treats null the same as an empty
     * string.
     */
    private String initialQuery;

    private RadioButton searchRadio;
    private EditText searchInput;
    private ImageView searchIcon;
    private ImageView voiceButton;
    private SearchClearWatcher inputWatcher;
    private MainView callbacks;
    private RecyclerView historyList;
    private RadioButton urlRadio;
    /**
     * One list shared by reference with suggestionAdapter and changed in place by loadCallback,
     * historyItemListener and the clear-history dialog; each change must be followed by an adapter
     * notify so the list and historyObserver stay in step.
     */
    private List<KeywordEntry> historyItems;
    private ActionAdapter suggestionAdapter;
    /**
     * Holds only the most recent dispatcher; onQueryChanged cancels it before replacing it.
     */
    private SearchDispatcher suggestionLoader;
    private ListPopupWindow popupMenu;
    private TextView emptyMessage;
    private View clearHistoryButton;
    private IconPickerAdapter iconAdapter;
    private View rootView;
    private int iconSize;
    private LinearLayoutManager historyLayoutManager;
    /**
     * These three defaults apply whenever newInstance was not used or a key is missing from the
     * arguments.
     */
    private boolean selectAllOnStart = false;
    private boolean customSearchSelected = false;
    private boolean saveInHistory = true;
    private static final String ARG_SELECT_ALL = "arg_select_all";
    private static final String ARG_CUSTOM_SEARCH_SELECTED = "arg_custom_search_selected";
    private static final String ARG_SAVE_IN_HISTORY = "arg_save_in_history";

    /**
     * Row adapter for the engine popup; getCount and getView read the given items list rather than
     * the base adapter's own data.
     */
    private static class IconPickerAdapter extends WidthMeasuringAdapter<String> {
        private List<BrowserConfig.SearchEngine> items;
        private OnIconSelectedListener listener;

        IconPickerAdapter(Context context, List<BrowserConfig.SearchEngine> items, OnIconSelectedListener listener) {
            super(context, R.layout.ep);
            this.items = items;
            this.listener = listener;
        }
        
        private void onIconClicked(BrowserConfig.SearchEngine item, View view) {
            listener.onIconSelected(item);
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, but the image and click listener are set again on every
            // bind so the row always acts for the item at this position.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.ep, parent, false);
            }
            final BrowserConfig.SearchEngine item = items.get(position);
            ImageView icon = convertView.findViewById(R.id.w8);
            icon.setImageResource(item.getIconRes());
            convertView.setOnClickListener(v -> onIconClicked(item, v));
            return convertView;
        }
        
        public interface OnIconSelectedListener {
            void onIconSelected(BrowserConfig.SearchEngine item);
        }
    }

    /**
     * The four values are stored in a Bundle under the ARG_ keys and read back in onCreate.
     */
    public static SearchInputFragment newInstance(final String initialQuery, boolean selectAllOnStart, boolean customSearchSelected, boolean saveInHistory) {
        // Values go into the arguments Bundle rather than fields, so the framework can hand them
        // back when it recreates the fragment.
        SearchInputFragment sif = new SearchInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_QUERY, initialQuery);
        args.putBoolean(ARG_SELECT_ALL, selectAllOnStart);
        args.putBoolean(ARG_CUSTOM_SEARCH_SELECTED, customSearchSelected);
        args.putBoolean(ARG_SAVE_IN_HISTORY, saveInHistory);
        sif.setArguments(args);
        return sif;
    }

    /**
     * Requires rootView to be inflated already; setHintVisibility and every findViewById here read
     * from it.
     */
    private void initViews() {
        final View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(searchInput);
                return false;
            }
        };
        rootView.setOnTouchListener(new TouchConsumer());
        iconSize = (int) getResources().getDimension(R.dimen.en);
        emptyMessage = rootView.findViewById(R.id.ja);
        emptyMessage.setVisibility(View.GONE);
        searchInput = rootView.findViewById(R.id.wl);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchIcon = rootView.findViewById(R.id.w4);
        voiceButton = rootView.findViewById(R.id.vy);
        voiceButton.setOnClickListener(this);
        searchRadio = rootView.findViewById(R.id.c1);
        urlRadio = rootView.findViewById(R.id.gv);
        clearHistoryButton = rootView.findViewById(R.id.ff);
        clearHistoryButton.setOnClickListener(this);
        // Controls start hidden; historyObserver shows them once the list holds an entry with a
        // positive timestamp.
        setHintVisibility(View.GONE);

        // customSearchSelected decides which of the two radio buttons starts checked.
        if (customSearchSelected) {
            urlRadio.setChecked(true);
        } else {
            searchRadio.setChecked(true);
        }

        // onClear starts voice recognition with request code 1222, the same code the voice button
        // uses, so both reach the same result handling.
        inputWatcher = new SearchClearWatcher(searchIcon, emptyMessage, searchInput, new SearchClearWatcher.SearchListener() {
            @Override
            public void onQueryChanged(String query) {
                if (suggestionLoader != null) {
                    suggestionLoader.cancel();
                }
                suggestionLoader = new SearchDispatcher(getActivity(), true);
                suggestionLoader.search(loadCallback, query);
            }

            @Override
            public void onClear() {
                AppUtils.startVoiceRecognition(getActivity(), 1222);
            }
        });

        // The same view both gets a click listener, which checks urlRadio, and shows the icon of
        // the engine stored in BrowserConfig.
        View iconPicker = rootView.findViewById(R.id.w8);
        iconPicker.setOnClickListener(this);
        ImageView iconView = rootView.findViewById(R.id.w8);
        int iconRes = BrowserConfig.getInstance().getSearchEngine().getIconRes();
        iconView.setImageResource(iconRes);

        View iconMenu = rootView.findViewById(R.id.w9);
        iconMenu.setOnClickListener(this);

        historyItems = new ArrayList<>();
        historyLayoutManager = new LinearLayoutManager(getActivity());
        historyList = rootView.findViewById(R.id.wb);
        ViewUtils.setupRecyclerView(historyList);
        historyList.setLayoutManager(historyLayoutManager);
        historyList.setOnTouchListener(hideKeyboardListener);
        Context context = requireContext();
        // The adapter gets historyItems itself, not a copy, so later edits to the field are what
        // it displays.
        suggestionAdapter = new ActionAdapter(getActivity(), historyItems, historyItemListener);
        // The observer is registered before the adapter is attached, so the first notify already
        // updates the hint controls.
        suggestionAdapter.registerAdapterDataObserver(historyObserver);
        historyList.setAdapter(suggestionAdapter);
        // Created up front so the first onQueryChanged has a dispatcher to cancel.
        suggestionLoader = new SearchDispatcher(getActivity(), true);

        popupMenu = new ListPopupWindow(context);
        List<BrowserConfig.SearchEngine> options = buildIconOptions();
        iconAdapter = new IconPickerAdapter(context, options, new IconPickerAdapter.OnIconSelectedListener() {
            @Override
            public void onIconSelected(BrowserConfig.SearchEngine item) {
                ImageView iconView = rootView.findViewById(R.id.w8);
                iconView.setImageResource(item.getIconRes());
                BrowserConfig.getInstance().setSearchEngineType(item.getType());
                BrowserConfig.save();
                popupMenu.dismiss();
            }
        });
        popupMenu.setAdapter(iconAdapter);
        popupMenu.setWidth(AppUtils.DisplayUtils.dpToPx(150F));
        popupMenu.setSelection(1);
        popupMenu.setModal(true);
        popupMenu.setHorizontalOffset(0);
    }

    /**
     * Builds five engine entries with types 0 to 4, listed in the popup in that order.
     */
    private List<BrowserConfig.SearchEngine> buildIconOptions() {
        List<BrowserConfig.SearchEngine> icons = new ArrayList<>();
        icons.add(new BrowserConfig.SearchEngine(0));
        icons.add(new BrowserConfig.SearchEngine(1));
        icons.add(new BrowserConfig.SearchEngine(2));
        icons.add(new BrowserConfig.SearchEngine(3));
        icons.add(new BrowserConfig.SearchEngine(4));
        return icons;
    }

    private final ObjectListener loadCallback = new ObjectListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onAdded(Object obj) {
            historyItems.clear();
            historyItems.addAll((List<KeywordEntry>) obj);
            suggestionAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoved(Object obj) {
            historyItems.clear();
            suggestionAdapter.notifyDataSetChanged();
        }
    };

    private final ActionAdapter.ActionListener historyItemListener = new ActionAdapter.ActionListener() {
        @Override
        public void onOpen(KeywordEntry item) {
            searchInput.setText(item.getKeyword());
            submitSearch();
        }

        @Override
        public void onDownload(KeywordEntry item) {
            new HistoryKeywordStore().removeKeyword(item.getKeyword());
            // The index must be read before remove, since indexOf returns -1 once the entry is
            // gone.
            int itemIndex = historyItems.indexOf(item);
            historyItems.remove(item);
            suggestionAdapter.notifyItemRemoved(itemIndex);
        }

        @Override
        public void onDelete(KeywordEntry item) {
            searchInput.setText(item.getKeyword());
            searchInput.setSelection(searchInput.getText().length());
        }
    };

    private final RecyclerView.AdapterDataObserver historyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            boolean hasHistory = false;
            for (KeywordEntry entry : historyItems) {
                if (entry.getTimeStamp() > 0) {
                    hasHistory = true;
                    break;
                }
            }
            setHintVisibility(hasHistory ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            boolean hasHistory = false;
            for (KeywordEntry entry : historyItems) {
                if (entry.getTimeStamp() > 0) {
                    hasHistory = true;
                    break;
                }
            }
            setHintVisibility(hasHistory ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * The R.id.ds view and the clear button always share one visibility, and getCount2 reads the
     * button's state.
     */
    private void setHintVisibility(int visibility) {
        rootView.findViewById(R.id.ds).setVisibility(visibility);
        rootView.findViewById(R.id.ff).setVisibility(visibility);
        // callbacks is null after onDetach, so it is checked before use.
        if (callbacks != null) {
            callbacks.hideProgress();
        }
    }

    private void prefillQuery() {
        // The keyboard opens after 200 ms, whatever the prefill is.
        searchInput.postDelayed(() -> showKeyboard(), 200);
        String prefill = "";
        if (!TextUtils.isEmpty(initialQuery)) {
            prefill = initialQuery;
        }
        // Only spaces are stripped for this test, so a query of "   " counts as empty and takes
        // the else branch.
        if (prefill.replaceAll(" ", "").length() > 0) {
            searchInput.setText("");
            // Clearing and then appending leaves the cursor after the prefilled text.
            searchInput.append(prefill);
            // The watcher is called directly with null and zeros so it also runs for text set
            // here, not only for typing.
            inputWatcher.onTextChanged(null, 0, 0, 0);
            if (selectAllOnStart) {
                // Select-all is posted so it runs after the text changes queued above.
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        searchInput.selectAll();
                    }
                });
            }
        } else {
            searchInput.setText("");
            inputWatcher.onTextChanged(null, 0, 0, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement MainView.
        callbacks = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing key keeps the field's default.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_SEARCH_QUERY)) {
                initialQuery = getArguments().getString(ARG_SEARCH_QUERY);
            }
            if (getArguments().containsKey(ARG_SELECT_ALL)) {
                selectAllOnStart = getArguments().getBoolean(ARG_SELECT_ALL, false);
            }
            if (getArguments().containsKey(ARG_CUSTOM_SEARCH_SELECTED)) {
                customSearchSelected = getArguments().getBoolean(ARG_CUSTOM_SEARCH_SELECTED);
            }
            if (getArguments().containsKey(ARG_SAVE_IN_HISTORY)) {
                saveInHistory = getArguments().getBoolean(ARG_SAVE_IN_HISTORY, true);
            }
        }
        AppPreferences.setTaskDone("fragment_input_opened_once", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews creates searchInput and inputWatcher, which prefillQuery then
        // uses; the toolbar target tag registered here is the one onDestroyView removes.
        rootView = inflater.inflate(R.layout.cq, container, false);
        initViews();
        initPlaceholder();
        prefillQuery();
        callbacks.getToolbar().addTarget(rootView, "FragmentSearchInput");
        return rootView;
    }

    private void initPlaceholder() {
    }

    private void showIconPicker(View anchor) {
        popupMenu.setAnchorView(anchor);
        popupMenu.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        callbacks.hideProgress();
        applyStatusBarColor();
        logSearchInput();
    }

    @Override
    public void onDestroyView() {
        // Removes the tag added in onCreateView and detaches the watcher's listener before
        // dropping it.
        callbacks.getToolbar().removeTarget("FragmentSearchInput");
        callbacks.clearSelection();
        callbacks.hideProgress();
        inputWatcher.setListener(null);
        inputWatcher = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The keyboard is hidden while searchInput is still set; callbacks is nulled last, after
        // its final hideProgress.
        AppUtils.hideKeyboard(searchInput);
        if (callbacks != null) {
            callbacks.hideProgress();
        }
        callbacks = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTheme();
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Because && binds tighter than ||, the key-event check applies only to
            // IME_ACTION_UNSPECIFIED, which counts only on a key-down event; the three named
            // actions submit at once.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                submitSearch();
            }
            // Returning false leaves the editor's own action handling in place after the submit.
            return false;
        }
    };

    private void applyTheme() {
        final Context context = requireContext();

        int accentColor = ThemeUtils.getAccentColor(context);
        int textColor = ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary);
        int secondaryTextColor = ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary);

        ImageView four = (ImageView) rootView.findViewById(R.id.w4);
        ImageView vy = (ImageView) rootView.findViewById(R.id.vy);

        TintUtils.tintEditText((EditText) rootView.findViewById(R.id.wl), accentColor);
        TintUtils.tintImage(four, textColor);
        TintUtils.tintImage(vy, textColor);

        // Both radio buttons get the accent colour when checked and the theme's inactive colour
        // otherwise.
        int[] radioButtons = new int[]{
                R.id.c1,
                R.id.gv
        };

        for (int i = 0; i < radioButtons.length; i++) {
            int id = radioButtons[i];
            RadioButton rb = rootView.findViewById(id);
            TintUtils.tintRadioButton(rb, accentColor, ThemeUtils.getInactiveColor(context));
        }

        ImageView clearIv = (ImageView) rootView.findViewById(R.id.w9);
        ImageView clearClearIv = (ImageView) rootView.findViewById(R.id.fg);
        TintUtils.tintImage(clearIv, textColor);
        TintUtils.tintImage(clearClearIv, secondaryTextColor);
    }

    @Override
    public void onClick(View v) {
        // R.id.vy and R.id.ff are wired to this method in initViews, and R.id.w8 and R.id.w9 as
        // well.
        switch (v.getId()) {
            case R.id.vy:
                AppUtils.hideKeyboard(searchInput);
                AppUtils.startVoiceRecognition(getActivity(), 1222);
                break;
            case R.id.w8:
                urlRadio.setChecked(true);
                break;
            case R.id.w9:
                showIconPicker(v);
                break;
            case R.id.ff:
                showClearHistoryDialog();
                break;
        }
    }

    private void showClearHistoryDialog() {
        // On confirm, every keyword is cleared from the store.
        InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(requireContext());
        builder.title(R.string.bd);
        builder.content(R.string.ch);
        builder.positiveText(R.string.d0);
        builder.negativeText(R.string.cg);
        builder.onPositive(new InputDialog.ButtonCallback() {
            @Override
            public void onClick(InputDialog dialog, DialogAction which) {
                new HistoryKeywordStore().clearAll();
                // Only entries with a positive timestamp are removed from the visible list; others
                // stay, and the following notify makes historyObserver hide the controls.
                Iterator<KeywordEntry> iterator = historyItems.iterator();
                while (iterator.hasNext()) {
                    KeywordEntry entry = iterator.next();
                    if (entry.getTimeStamp() > 0) {
                        iterator.remove();
                    }
                }
                suggestionAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    private void applyStatusBarColor() {
        // Resolves the themed colour attribute, converts it with toStatusBarColor, and passes it
        // to the host's adapter.
        callbacks.getAdapter().setColor(ColorUtils.toStatusBarColor(ThemeUtils.resolveColor(getActivity(), R.attr.e9)));
    }

    private void logSearchInput() {
        // The screen is tracked only when the host has not disabled tracking.
        if (!callbacks.isTrackingDisabled()) {
            ScreenTracker.trackScreen("Fragment Search Input", getActivity());
        }
    }

    private int getSearchEngineId() {
        return -99;
    }

    private void submitSearch() {
        // Text made only of spaces counts as no query: the empty message shows and nothing is
        // saved or opened.
        if (!hasQuery()) {
            emptyMessage.setVisibility(View.VISIBLE);
            return;
        }

        // With urlRadio unchecked, "hello world" takes the keyword branch below, while a bare
        // domain that matches WEB_URL falls through to the URL handling.
        String keyword = searchInput.getText().toString();
        final int engineId = getSearchEngineId();

        if (!urlRadio.isChecked()) {
            // getSearchEngineId always returns -99, so with the URL radio unchecked only text that
            // matches Patterns.WEB_URL falls through to URL handling. Any other text is a keyword
            // search, which is saved to history only when saveInHistory is set.
            if (engineId != -99 || !Patterns.WEB_URL.matcher(keyword).matches()) {
                openYoutubeSearch(engineId, keyword);
                if (saveInHistory) {
                    saveHistory(keyword);
                }
                AppUtils.hideKeyboard(searchInput);
                callbacks.showNotice(keyword, false);
                return;
            }
        }

        if (!urlRadio.isChecked() && !keyword.startsWith("http://") && !keyword.startsWith("https://")) {
            keyword = "http://" + keyword;
        }

        // The URL path also honours saveInHistory.
        if (saveInHistory) {
            saveHistory(keyword);
        }
        AppUtils.hideKeyboard(searchInput);
        // urlRadio chooses between the two handlers; both paths then set the host's subtitle to
        // the final keyword.
        if (urlRadio.isChecked()) {
            openSearchEngine(keyword);
        } else {
            openInOtherApp(keyword);
        }
        callbacks.setSubtitle(keyword);
        // The browser-opened event is logged only when the fragment was not started with
        // customSearchSelected.
        if (!customSearchSelected) {
            AnalyticsEvents.logBrowserOpened("from_search");
        }
    }

    /**
     * Only the space character is removed, so a tab or line break still counts as content.
     */
    private boolean hasQuery() {
        String query = searchInput.getText().toString();
        query = query.replaceAll(" ", "");
        return query.length() > 0;
    }

    /**
     * The text is set and submitted 300 ms later; the view must already exist, since searchInput
     * is dereferenced at once.
     */
    public void scheduleSearch(final String query) {
        searchInput.postDelayed(() -> setQueryAndSubmit(query), 300);
    }

    private void setQueryAndSubmit(String query) {
        searchInput.setText(query);
        submitSearch();
    }

    private void openSearchEngine(String keyword) {
        AnalyticsEvents.logSearch(keyword, "search_engine");
    }

    public static void openInOtherApp(String keyword) {

    }

    private void showKeyboard() {
        AppUtils.showKeyboard(searchInput);
    }

    /**
     * Entries get the current time as timestamp, which is positive, so they count as history for
     * historyObserver and for the clear dialog.
     */
    public static void saveHistory(String keyword) {
        new HistoryKeywordStore().add(new KeywordEntry(keyword, System.currentTimeMillis()));
    }

    /**
     * Returns the R.dimen.j3 size in pixels while the clear button is visible, and 0 when it is
     * hidden, when its view is not built yet or when the fragment has no context.
     */
    @Override
    public int getCount2() {
        if (getContext() != null && clearHistoryButton != null) {
            if (clearHistoryButton.getVisibility() == View.VISIBLE) {
                return (int) getContext().getResources().getDimension(R.dimen.j3);
            }
        }
        return 0;
    }

    /**
     * Logs the keyword as a search event; engineId is not read here.
     */
    public static void openYoutubeSearch(int engineId, String keyword) {
        AnalyticsEvents.logSearch(keyword, "youtube");
    }
}
