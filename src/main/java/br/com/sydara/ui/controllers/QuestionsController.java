/*
 * Builds an input form at runtime from question records stored in Realm. Each question gets a
 * layout inflated for its numeric type, and each input widget is recorded in the shared
 * EffortDataObject list, which is how answers are reached later. insertQuestionLayouts lays the
 * questions out in the order of the given ids. populateQuestionLayouts then fills those widgets
 * from a saved JSON payload, so it must run afterwards. Type 6 questions are repeatable blocks
 * added by a button and removed by a per-block row, and addCounter indexes them in both paths.
 */
package br.com.sydara.ui.controllers;

import android.app.Activity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import br.com.sydara.R;
import br.com.sydara.objects.EffortDataObject;
import br.com.sydara.objects.EffortQuestionsObject;
import br.com.sydara.objects.MultiGroupedQuestionObject;
import br.com.sydara.objects.api_objects.basilares.FishingTackleQuestions;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.ChipLayout;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.clans.fab.FloatingActionButton;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.ImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe controladora de exibição das perguntas e de suas listas de perguntas agrupadas
 */
public class QuestionsController {

    /**
     * Context for inflating layouts, creating CheckBox and LinearLayout views and reading
     * resources. It is also passed to ErrorReportManager with each reported exception.
     */
    private Activity activity;
    /**
     * Shared output of the controller. Every registered question widget is appended to its
     * question list. Its size goes up by one for each group block created and down by one for each
     * block removed. getEffortData hands it back to callers.
     */
    private EffortDataObject effortDataObject;
    /**
     * Only type 8 uses it, scrolling back to the top once the chip field is configured.
     */
    private NestedScrollView nestedScrollView;

    // Array de layouts personalizados
    private ArrayList<ViewGroup> containerList = new ArrayList<>();
    // Ids das perguntas de cada container, na mesma ordem de containerList
    private ArrayList<String> containerQuestionIds = new ArrayList<>();
    // Lista de objetos multi group questions, esta lista é responsável por armazenar os grupos de perguntas em um objeto
    private ArrayList<MultiGroupedQuestionObject> multiGroupedQuestionObjects = new ArrayList<>();
    /**
     * One vertical LinearLayout per group block, stored at position addCounter. Remove listeners
     * look their block up here by button id. Nothing is ever taken out of this list, so ids still
     * point at the right block after earlier blocks are removed. The same indexing holds for
     * removeButtonList and multiGroupedQuestionObjects, and each path adds to all three before
     * incrementing addCounter. That keeps every list's size equal to addCounter, so
     * add(addCounter, x) is always a valid append.
     */
    private ArrayList<LinearLayout> layoutList = new ArrayList<>();
    /**
     * Remove row layouts of the group blocks, indexed like layoutList. Each row is stored before
     * its block's fields are built.
     */
    private ArrayList<ViewGroup> removeButtonList = new ArrayList<>();

    // Máscaras para campos de entrada decimal
    private String decimalFormatOneAfterCase = "[99999999],[9]";
    /**
     * Decimal masks for the input-mask library: eight digit slots before the comma and one to six
     * after it. Question options "1" to "6" select the mask with that many slots after the comma.
     * Null or any other options value falls back to two. Example: options "3" picks
     * "[99999999],[999]".
     */
    private String decimalFormatTwoAfterCase = "[99999999],[99]";
    private String decimalFormatThreeAfterCase = "[99999999],[999]";
    private String decimalFormatFourAfterCase = "[99999999],[9999]";
    private String decimalFormatFiveAfterCase = "[99999999],[99999]";
    private String decimalFormatSixAfterCase = "[99999999],[999999]";

    // Variável auxiliar
    private int addCounter = 0;
    /**
     * Gets one empty string per block added by the button. addCounter is incremented first and is
     * always larger than this list's size, so the add throws and the catch inserts at position 0.
     * Example: on the first click the list is empty and index 1 fails, so "" lands at 0.
     */
    private ArrayList<String> itemList = new ArrayList<>();

    /**
     * Last view inflated by addItem. populateQuestionLayouts passes it as the parent when
     * inflating restored remove rows, so insertQuestionLayouts must have run at least once before
     * a restore.
     */
    private ViewGroup globalViewGroup;
    /**
     * Top-level parent for every question layout, in call order. It also receives the type 4
     * checkboxes directly.
     */
    private ViewGroup container;

    /**
     * Construtor da classe controladora e de exibição das perguntas
     *
     * @param activity activity utilizada para envio dos contextos
     * @param container layout onde as perguntas serão inseridas
     * @param effortDataObject objeto contendo a lista de effortQuestionObjects e o tamanho da lista
     * @param size não utilizado
     * @param nestedScrollView utilizado para rolar a página ao topo ao inserir um chip layout
     */
    public QuestionsController(Activity activity, ViewGroup container, EffortDataObject effortDataObject, int size, NestedScrollView nestedScrollView) {
        // Only stores references; no view is built until insertQuestionLayouts. The size argument
        // is not kept.
        this.activity = activity;
        this.container = container;
        this.effortDataObject = effortDataObject;
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * Função que adiciona uma pergunta no layout
     * @param viewGroup layout da pergunta
     * @param layout inserção do layout personalizado
     * @param question objeto da pergunta, presente em FishingTackleQuestions.class
     */
    private void addItem(ViewGroup viewGroup, int layout, RealmResults<FishingTackleQuestions> question){
        // The layout is inflated against viewGroup for its layout params but not attached. It is
        // then added to container explicitly. insertQuestionLayouts passes container as viewGroup,
        // so both are the same view.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(layout, viewGroup, false);
        container.addView(view);
        // Listeners are wired after the layout is in container, so the checkboxes that type 4 adds
        // to container end up below its title.
        addListeners(view, question);

        // Kept for populateQuestionLayouts, which needs a parent when inflating restored remove
        // rows.
        globalViewGroup = view;
    }

    /**
     * Get do objeto principal de dados de esforço
     * @return dados de esforço
     */
    public EffortDataObject getEffortData() { return effortDataObject; }

    /**
     * Função que adiciona listeners para cada questão presente em um layout
     * Cada questão será processada de acordo com o seu tipo, sendo padronizada em FishingTackleQuestions.class
     * @param viewGroup layout da pergunta
     * @param question objeto da pergunta, presente em FishingTackleQuestions.class
     */
    private void addListeners(ViewGroup viewGroup, RealmResults<FishingTackleQuestions> question) {
        // Initial value from the question record. Null or empty means no prefill. For types 4 and
        // 6 it is a list joined by "^|^", split the same way as the options.
        String value = question.get(0).getTxtValorInicializacao();
        // Dispatches on the question type. Types outside 1 to 8 build nothing and register no
        // entry, leaving the inflated layout as is.
        switch (question.get(0).getQuestion().getType()) {
            // Text field. The layout has two edit texts: materialEditText is hidden, and
            // materialEditTextEffort is the one shown, registered and later filled by
            // populateQuestionLayouts.
            case 1: {
                final MaterialEditText materialEditText = viewGroup.findViewById(R.id.materialEditText);
                materialEditText.setVisibility(View.GONE);

                final TextView textView = viewGroup.findViewById(R.id.inputTextLabel);
                textView.setText(question.get(0).getName());
                textView.setVisibility(View.VISIBLE);

                final MaterialEditText materialEditTextEffort = viewGroup.findViewById(R.id.materialEditTextEffort);
                materialEditTextEffort.setVisibility(View.VISIBLE);
                materialEditTextEffort.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // The new entry is appended last, so the size() - 1 lookups below reach this same
                // entry and its edit text.
                EffortQuestionsObject effortQuestionsObject = new EffortQuestionsObject();
                effortQuestionsObject.setQuestionId(question.get(0).getId());
                effortQuestionsObject.setQuestionType(question.get(0).getQuestion().getType());
                effortQuestionsObject.setMaterialEditText(materialEditTextEffort);
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObject);

                // The question name is used as both the hint and the floating label.
                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setHint(question.get(0).getName());
                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getName());

                // Only non-empty values are written, so an empty initial value leaves the hint
                // visible.
                if (value != null && !value.isEmpty())
                    effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setText(value);

                break;
            }
            // Number field. Same steps as type 1, with the number label instead of the text label.
            case 2: {
                final MaterialEditText materialEditText2 = viewGroup.findViewById(R.id.materialEditText);
                materialEditText2.setVisibility(View.GONE);

                final TextView textView2 = viewGroup.findViewById(R.id.inputNumberLabel);
                textView2.setText(question.get(0).getName());
                textView2.setVisibility(View.VISIBLE);

                final MaterialEditText materialEditTextEffort2 = viewGroup.findViewById(R.id.materialEditTextEffort);
                materialEditTextEffort2.setVisibility(View.VISIBLE);
                materialEditTextEffort2.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // Appended last, like the type 1 entry, so the size() - 1 lookups below refer to
                // it.
                EffortQuestionsObject effortQuestionsObject2 = new EffortQuestionsObject();
                effortQuestionsObject2.setQuestionId(question.get(0).getId());
                effortQuestionsObject2.setQuestionType(question.get(0).getQuestion().getType());
                effortQuestionsObject2.setMaterialEditText(materialEditTextEffort2);
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObject2);

                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setHint(question.get(0).getName());
                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getName());

                if (value != null && !value.isEmpty())
                    effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setText(value);

                break;
            }
            // Decimal field. Same layout handling as types 1 and 2, plus an input mask chosen from
            // the options.
            case 3: {
                final MaterialEditText materialEditText3 = viewGroup.findViewById(R.id.materialEditText);
                materialEditText3.setVisibility(View.GONE);

                final TextView textView3 = viewGroup.findViewById(R.id.inputDecimalNumberLabel);
                textView3.setText(question.get(0).getName());
                textView3.setVisibility(View.VISIBLE);

                final MaterialEditText materialEditTextEffort3 = viewGroup.findViewById(R.id.materialEditTextEffort);
                materialEditTextEffort3.setVisibility(View.VISIBLE);
                materialEditTextEffort3.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // Two decimal places unless the options name another count. Null options skip the
                // switch, and unknown values reach default, so both give the two-place mask.
                String mask = decimalFormatTwoAfterCase;
                if (question.get(0).getQuestion().getOptions() != null) {

                    switch (question.get(0).getQuestion().getOptions()) {
                        case "1":
                            mask = decimalFormatOneAfterCase;
                            break;
                        case "2":
                            mask = decimalFormatTwoAfterCase;
                            break;
                        case "3":
                            mask = decimalFormatThreeAfterCase;
                            break;
                        case "4":
                            mask = decimalFormatFourAfterCase;
                            break;
                        case "5":
                            mask = decimalFormatFiveAfterCase;
                            break;
                        case "6":
                            mask = decimalFormatSixAfterCase;
                            break;
                        default:
                            mask = decimalFormatTwoAfterCase;
                            break;
                    }
                }

                // The listener is registered as the text watcher and as the focus listener. Its
                // callback is empty, so it only formats input to the mask.
                MaskedTextChangedListener materialEditListener = new MaskedTextChangedListener(
                        mask,
                        true,
                        materialEditTextEffort3,
                        null,
                        (maskFilled, extractedValue) -> {});
                materialEditTextEffort3.addTextChangedListener(materialEditListener);
                materialEditTextEffort3.setOnFocusChangeListener(materialEditListener);

                // Registered after the mask is attached. The size() - 1 lookups below reach this
                // entry.
                EffortQuestionsObject effortQuestionsObject3 = new EffortQuestionsObject();
                effortQuestionsObject3.setQuestionId(question.get(0).getId());
                effortQuestionsObject3.setQuestionType(question.get(0).getQuestion().getType());
                effortQuestionsObject3.setMaterialEditText(materialEditTextEffort3);
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObject3);

                // The name is split at the first "(". Text before it becomes the floating label.
                // Text inside the parentheses can become the hint.
                String name = question.get(0).getName();
                String[] split = name.split("\\(");
                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setFloatingLabelText(split[0]);

                // Example: "Weight (grams)" gives "grams)", 6 characters, so the hint is "grams"
                // and the label "Weight ". "Depth (m)" gives "m)", only 2 characters, so hint and
                // label both get the full name. A name without "(" keeps the label as the whole
                // name and sets no hint.
                if (split.length > 1) {
                    if (split[1].length() > 4)
                        effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setHint(split[1].replace(")", ""));
                    else {
                        effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setHint(question.get(0).getName());
                        effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getName());
                    }
                }

                // The prefill goes through the mask listener attached above, so it is shown
                // formatted.
                if (value != null && !value.isEmpty())
                    effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setText(value);

                break;
            }
            // Checkbox list. The title goes into the inflated layout, but each checkbox is added
            // straight to container, after that layout.
            case 4: {
                TextView textViewTitle = viewGroup.findViewById(R.id.title);
                textViewTitle.setText(question.get(0).getName());

                String str = question.get(0).getQuestion().getOptions();
                // Options are turned into a list. Example: "A^|^B^|^C" becomes "A><B><C" and then
                // [A, B, C].
                String[] split1 = str.replace("^|^", "><").split("><");
                String[] split2 = null;
                // split2 exists only for a non-empty value. The loop below uses the same test, so
                // it never reads a null split2.
                if (value != null && !value.isEmpty())
                    split2 = value.replace("^|^", "><").split("><");

                // This entry holds no edit text. Answers are read from its checkbox list, filled
                // in option order.
                EffortQuestionsObject effortQuestionsObject4 = new EffortQuestionsObject();
                effortQuestionsObject4.setQuestionId(question.get(0).getId());
                effortQuestionsObject4.setQuestionType(question.get(0).getQuestion().getType());

                // One checkbox per option, styled from resources. Example: value "B^|^C" with
                // options A, B, C leaves A unchecked and checks B and C by exact string match.
                for (String item : split1) {
                    final CheckBox checkBox = new CheckBox(activity);
                    checkBox.setText(item);
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.sub_title_text_size));
                    checkBox.setTextColor(activity.getResources().getColor(R.color.defaultBlue));

                    if (value != null && !value.isEmpty()) {
                        for (String valueItem : split2) {
                            if (valueItem.equals(item)) {
                                // A new checkbox starts unchecked, so one toggle checks it. The
                                // break stops at the first match, so a duplicate in the value
                                // cannot toggle the box back off.
                                checkBox.toggle();
                                break;
                            }
                        }
                    }
                    effortQuestionsObject4.getCheckBoxArrayList().add(checkBox);
                    container.addView(effortQuestionsObject4.getCheckBoxArrayList().get(effortQuestionsObject4.getCheckBoxArrayList().size() - 1));
                }
                // Registered once, after all its checkboxes exist.
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObject4);

                break;
            }
            // Searchable spinner. The progress view is hidden, and the entry holds the spinner for
            // later selection.
            case 5: {
                final SearchableSpinner spinner = viewGroup.findViewById(R.id.spinner);
                final CircularProgressView progressView = viewGroup.findViewById(R.id.progress_view);
                progressView.setVisibility(View.GONE);

                final TextView textViewTitleSpinner = viewGroup.findViewById(R.id.spinnerTitle);

                EffortQuestionsObject effortQuestionsObject5 = new EffortQuestionsObject();
                effortQuestionsObject5.setQuestionId(question.get(0).getId());
                effortQuestionsObject5.setQuestionType(question.get(0).getQuestion().getType());
                effortQuestionsObject5.setSearchableSpinner(spinner);
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObject5);

                ArrayList<String> arrayData = new ArrayList<>();
                // "Selecione" is put at position 0 ahead of the options. Example: options "X^|^Y"
                // give [Selecione, X, Y]. getIndex falls back to 0, so an unmatched saved value
                // lands on this first entry.
                String[] selectedSpn = ("Selecione><" + question.get(0).getQuestion().getOptions().replace("^|^", "><")).split("><");
                spinner.setTitle(question.get(0).getName());
                Collections.addAll(arrayData, selectedSpn);

                ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, arrayData);
                spinner.setAdapter(arrayAdapter4);

                // The raw initial value is handed to the spinner's own selection lookup.
                if (value != null && !value.isEmpty())
                    spinner.setSelectedElement(value);

                textViewTitleSpinner.setVisibility(View.VISIBLE);
                textViewTitleSpinner.setText(question.get(0).getName());

                break;
            }
            // Repeatable group. Every tap on the add button builds one block: a remove row, then a
            // LinearLayout holding one field per grouped sub-question.
            case 6: {
                final TextView textViewGroup = viewGroup.findViewById(R.id.groupTitle);
                FloatingActionButton floatingActionButton = viewGroup.findViewById(R.id.btnAddQuestionGroup);

                textViewGroup.setText(question.get(0).getName());
                ViewGroup multiGroupedContainer = viewGroup.findViewById(R.id.container);
                // Container and question id are appended together. The same position in
                // containerQuestionIds therefore finds this container, which is how
                // populateQuestionLayouts places restored blocks.
                containerList.add(multiGroupedContainer);
                containerQuestionIds.add(String.valueOf(question.get(0).getId()));

                // Both objects are created once per question, outside the click listener. Every
                // click appends its fields to the same effortQuestionsObject6 grouped list, and
                // the same group entry is reused.
                EffortQuestionsObject effortQuestionsObject6 = new EffortQuestionsObject();
                final EffortQuestionsObject group = new EffortQuestionsObject();
                group.setQuestionId(question.get(0).getId());
                group.setQuestionType(question.get(0).getQuestion().getType());

                // Cada clique adiciona um novo grupo de perguntas com seu botão de remoção
                floatingActionButton.setOnClickListener(v -> {
                    // Fresh lists per click. groupedItemList starts with the remove row, followed
                    // by one entry per built sub-question.
                    final ArrayList<MultiGroupedQuestionObject> groupedItemList = new ArrayList<>();
                    ArrayList<View> views = new ArrayList<>();
                    ViewGroup removeLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_remove_item, viewGroup, false);
                    ImageView removeButton = removeLayout.findViewById(R.id.buttonRemove);
                    // The button id is the value of addCounter before this block increments it.
                    // That is the block's position in layoutList and multiGroupedQuestionObjects.
                    removeButton.setId(addCounter);
                    // Removing a block takes its LinearLayout out of the container and hides the
                    // button. Every grouped answer whose group index matches the block is deleted,
                    // the block is flagged invisible, and the size is decremented. The lists
                    // indexed by addCounter keep their entries, so other buttons' ids stay valid.
                    removeButton.setOnClickListener(v1 -> {
                        multiGroupedContainer.removeView(layoutList.get(removeButton.getId()));
                        removeButton.setVisibility(View.GONE);
                        // Both loops run from the end so that remove(j) does not shift entries
                        // that have not been checked yet.
                        for (int index = effortDataObject.getEffortQuestionsObjectArrayList().size() - 1; index >= 0 ; index--) {
                            // The group size of every entry in the list is overwritten with this
                            // button's id.
                            effortDataObject.getEffortQuestionsObjectArrayList().get(index).setGroupSize(removeButton.getId());
                            for (int j = effortDataObject.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().size() - 1; j >= 0; j--) {
                                // Grouped fields built on a click carry groupIndex addCounter, and
                                // the block's parent object has the same index. This comparison
                                // therefore picks out exactly this block's fields.
                                if (effortDataObject.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().get(j).getGroupIndex() == multiGroupedQuestionObjects.get(removeButton.getId()).getIndex())
                                    effortDataObject.getEffortQuestionsObjectArrayList().get(index).getGroupedQuestions().remove(j);
                            }
                        }
                        // The entry stays in the list so later indices do not shift. Only its
                        // visibility flag changes.
                        multiGroupedQuestionObjects.get(removeButton.getId()).setVisibility(false);
                        effortDataObject.setSize(effortDataObject.getSize() - 1);
                    });

                    MultiGroupedQuestionObject multiGroupedQuestionObject = new MultiGroupedQuestionObject();
                    views.add(removeLayout);
                    multiGroupedQuestionObject.setNewView(removeLayout);
                    groupedItemList.add(multiGroupedQuestionObject);

                    // The remove row is added before the block's LinearLayout, so it appears above
                    // the fields it removes.
                    multiGroupedContainer.addView(removeLayout);
                    removeButtonList.add(addCounter, removeLayout);

                    final LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    // Initial values are matched to sub-questions by position. Every click
                    // prefills from the same value, so each new block starts with the same text.
                    String[] groupedValues = null;
                    if (value != null && !value.isEmpty())
                        groupedValues = value.replace("^|^", "><").split("><");

                    // One field per grouped sub-question definition. Types other than 1, 2, 3, 4,
                    // 5 and 7 add nothing to the block.
                    for (int i = 0; i < question.get(0).getQuestion().getGroupedQuestions().size(); i++) {
                        MultiGroupedQuestionObject groupedQuestionObject = new MultiGroupedQuestionObject();
                        switch (question.get(0).getQuestion().getGroupedQuestions().get(i).getType()) {
                            case 1:
                                // Same text field setup as top-level type 1, but the entry goes
                                // into the group's list instead of the main list.
                                ViewGroup viewGroupTextLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_input_text, viewGroup, false);
                                ((MaterialEditText)viewGroupTextLayout.findViewById(R.id.materialEditText)).setVisibility(View.GONE);

                                final TextView textView = viewGroupTextLayout.findViewById(R.id.inputTextLabel);
                                textView.setText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                textView.setVisibility(View.VISIBLE);

                                final MaterialEditText materialEditTextEffort = viewGroupTextLayout.findViewById(R.id.materialEditTextEffort);
                                materialEditTextEffort.setVisibility(View.VISIBLE);
                                materialEditTextEffort.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                EffortQuestionsObject effortQuestionsObject = new EffortQuestionsObject();
                                effortQuestionsObject.setQuestionId(question.get(0).getQuestion().getGroupedQuestions().get(i).getId());
                                effortQuestionsObject.setQuestionType(question.get(0).getQuestion().getGroupedQuestions().get(i).getType());
                                effortQuestionsObject.setMaterialEditText(materialEditTextEffort);
                                // Ties the field to this block for the remove listener's match.
                                effortQuestionsObject.setGroupIndex(addCounter);
                                effortQuestionsObject6.getGroupedQuestions().add(effortQuestionsObject);
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setHint(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());

                                // Fewer values than sub-questions leaves the rest empty. Empty
                                // values are skipped, so the hint stays visible.
                                if (groupedValues != null && i < groupedValues.length) {
                                    String singleValue = groupedValues[i];
                                    if (singleValue != null && !singleValue.isEmpty()) {
                                        effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setText(groupedValues[i]);
                                    }
                                }

                                views.add(viewGroupTextLayout);
                                linearLayout.addView(viewGroupTextLayout);
                                groupedQuestionObject.setNewView(viewGroupTextLayout);
                                groupedItemList.add(groupedQuestionObject);
                                break;
                            case 2:
                                // Number field in the block, built like the text field with the
                                // number label.
                                ViewGroup viewGroupNumberLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_input_number, viewGroup, false);
                                ((MaterialEditText)viewGroupNumberLayout.findViewById(R.id.materialEditText)).setVisibility(View.GONE);

                                final TextView textView1 = viewGroupNumberLayout.findViewById(R.id.inputNumberLabel);
                                textView1.setText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                textView1.setVisibility(View.VISIBLE);

                                final MaterialEditText materialEditTextEffort1 = viewGroupNumberLayout.findViewById(R.id.materialEditTextEffort);
                                materialEditTextEffort1.setVisibility(View.VISIBLE);
                                materialEditTextEffort1.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                EffortQuestionsObject effortQuestionsObject1 = new EffortQuestionsObject();
                                effortQuestionsObject1.setQuestionId(question.get(0).getQuestion().getGroupedQuestions().get(i).getId());
                                effortQuestionsObject1.setQuestionType(question.get(0).getQuestion().getGroupedQuestions().get(i).getType());
                                effortQuestionsObject1.setMaterialEditText(materialEditTextEffort1);
                                // Same block tie as the text field above.
                                effortQuestionsObject1.setGroupIndex(addCounter);
                                effortQuestionsObject6.getGroupedQuestions().add(effortQuestionsObject1);
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setHint(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());

                                // Same positional prefill as the text field.
                                if (groupedValues != null && i < groupedValues.length) {
                                    String singleValue = groupedValues[i];
                                    if (singleValue != null && !singleValue.isEmpty()) {
                                        effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setText(groupedValues[i]);
                                    }
                                }

                                views.add(viewGroupNumberLayout);
                                linearLayout.addView(viewGroupNumberLayout);
                                groupedQuestionObject.setNewView(viewGroupNumberLayout);
                                groupedItemList.add(groupedQuestionObject);
                                break;
                            case 3:
                                // Decimal field in the block, masked like top-level type 3.
                                ViewGroup viewGroupDecimalLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_input_decimal_number, viewGroup, false);
                                ((MaterialEditText)viewGroupDecimalLayout.findViewById(R.id.materialEditText)).setVisibility(View.GONE);

                                final TextView textView2 = viewGroupDecimalLayout.findViewById(R.id.inputDecimalNumberLabel);
                                textView2.setText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                textView2.setVisibility(View.VISIBLE);

                                final MaterialEditText materialEditTextEffort2 = viewGroupDecimalLayout.findViewById(R.id.materialEditTextEffort);
                                materialEditTextEffort2.setVisibility(View.VISIBLE);
                                materialEditTextEffort2.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                // Same mask choice as the top-level decimal field, read from this
                                // sub-question's options.
                                String mask2 = decimalFormatTwoAfterCase;
                                if (question.get(0).getQuestion().getGroupedQuestions().get(i).getOptions() != null) {

                                    switch (question.get(0).getQuestion().getGroupedQuestions().get(i).getOptions()) {
                                        case "1":
                                            mask2 = decimalFormatOneAfterCase;
                                            break;
                                        case "2":
                                            mask2 = decimalFormatTwoAfterCase;
                                            break;
                                        case "3":
                                            mask2 = decimalFormatThreeAfterCase;
                                            break;
                                        case "4":
                                            mask2 = decimalFormatFourAfterCase;
                                            break;
                                        case "5":
                                            mask2 = decimalFormatFiveAfterCase;
                                            break;
                                        case "6":
                                            mask2 = decimalFormatSixAfterCase;
                                            break;
                                        default:
                                            mask2 = decimalFormatTwoAfterCase;
                                            break;
                                    }
                                }

                                // Format-only mask listener with an empty callback, registered for
                                // text changes and focus.
                                MaskedTextChangedListener materialEditListener2 = new MaskedTextChangedListener(
                                        mask2,
                                        true,
                                        materialEditTextEffort2,
                                        null,
                                        (maskFilled, extractedValue) -> {});
                                materialEditTextEffort2.addTextChangedListener(materialEditListener2);
                                materialEditTextEffort2.setOnFocusChangeListener(materialEditListener2);

                                EffortQuestionsObject effortQuestionsObject2 = new EffortQuestionsObject();
                                effortQuestionsObject2.setQuestionId(question.get(0).getQuestion().getGroupedQuestions().get(i).getId());
                                effortQuestionsObject2.setQuestionType(question.get(0).getQuestion().getGroupedQuestions().get(i).getType());
                                effortQuestionsObject2.setMaterialEditText(materialEditTextEffort2);
                                // Same block tie as the other grouped fields.
                                effortQuestionsObject2.setGroupIndex(addCounter);
                                effortQuestionsObject6.getGroupedQuestions().add(effortQuestionsObject2);
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setHint(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());

                                // Same positional prefill as the text field.
                                if (groupedValues != null && i < groupedValues.length) {
                                    String singleValue = groupedValues[i];
                                    if (singleValue != null && !singleValue.isEmpty()) {
                                        effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setText(groupedValues[i]);
                                    }
                                }

                                views.add(viewGroupDecimalLayout);
                                linearLayout.addView(viewGroupDecimalLayout);
                                groupedQuestionObject.setNewView(viewGroupDecimalLayout);
                                groupedItemList.add(groupedQuestionObject);
                                break;
                            case 4:
                                // Grouped checkboxes go inside their own inflated check layout,
                                // not container. No initial value is applied to them.
                                ViewGroup viewGroupCheckLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_check, viewGroup, false);
                                TextView textViewTitle = viewGroupCheckLayout.findViewById(R.id.title);
                                textViewTitle.setText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());

                                String str = question.get(0).getQuestion().getGroupedQuestions().get(i).getOptions();
                                // Options split the same way as the top-level checkbox list.
                                String[] split1 = str.replace("^|^", "><").split("><");

                                EffortQuestionsObject effortQuestionsObject8 = new EffortQuestionsObject();
                                effortQuestionsObject8.setQuestionId(question.get(0).getQuestion().getGroupedQuestions().get(i).getId());
                                effortQuestionsObject8.setQuestionType(question.get(0).getQuestion().getGroupedQuestions().get(i).getType());
                                // No edit text here. The checkbox list carries the answers, and
                                // groupIndex ties it to the block.
                                effortQuestionsObject8.setGroupIndex(addCounter);
                                for (String item : split1) {
                                    final CheckBox checkBox = new CheckBox(activity);
                                    checkBox.setText(item);
                                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.sub_title_text_size));
                                    checkBox.setTextColor(activity.getResources().getColor(R.color.defaultBlue));

                                    effortQuestionsObject8.getCheckBoxArrayList().add(checkBox);
                                    viewGroupCheckLayout.addView(effortQuestionsObject8.getCheckBoxArrayList().get(effortQuestionsObject8.getCheckBoxArrayList().size() - 1));
                                }
                                effortQuestionsObject6.getGroupedQuestions().add(effortQuestionsObject8);

                                views.add(viewGroupCheckLayout);
                                linearLayout.addView(viewGroupCheckLayout);
                                groupedQuestionObject.setNewView(viewGroupCheckLayout);
                                groupedItemList.add(groupedQuestionObject);
                                break;
                            case 5:
                                // Grouped spinner. Its option list is built like the top-level
                                // one, with "Selecione" at position 0, and no initial value is
                                // applied.
                                ViewGroup viewGroupSpinnerLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_spinner, viewGroup, false);
                                SearchableSpinner spinnerGrouped = viewGroupSpinnerLayout.findViewById(R.id.spinner);
                                ((CircularProgressView) viewGroupSpinnerLayout.findViewById(R.id.progress_view)).setVisibility(View.GONE);

                                TextView textViewTitleSpinner = viewGroupSpinnerLayout.findViewById(R.id.spinnerTitle);
                                textViewTitleSpinner.setVisibility(View.VISIBLE);
                                textViewTitleSpinner.setText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());

                                EffortQuestionsObject effortQuestionsObject5 = new EffortQuestionsObject();
                                effortQuestionsObject5.setQuestionId(question.get(0).getQuestion().getGroupedQuestions().get(i).getId());
                                effortQuestionsObject5.setQuestionType(question.get(0).getQuestion().getGroupedQuestions().get(i).getType());
                                effortQuestionsObject5.setSearchableSpinner(spinnerGrouped);
                                effortQuestionsObject5.setGroupIndex(addCounter);
                                effortQuestionsObject6.getGroupedQuestions().add(effortQuestionsObject5);

                                ArrayList<String> arrayData = new ArrayList<>();
                                // Example: options "X^|^Y" give [Selecione, X, Y], the same as the
                                // top-level spinner.
                                String[] selectedSpn = ("Selecione><" + question.get(0).getQuestion().getGroupedQuestions().get(i).getOptions().replace("^|^", "><")).split("><");
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getSearchableSpinner().setTitle(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                Collections.addAll(arrayData, selectedSpn);

                                ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, arrayData);
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getSearchableSpinner().setAdapter(arrayAdapter4);

                                views.add(viewGroupSpinnerLayout);
                                linearLayout.addView(viewGroupSpinnerLayout);
                                groupedQuestionObject.setNewView(viewGroupSpinnerLayout);
                                groupedItemList.add(groupedQuestionObject);
                                break;
                            case 7:
                                // Grouped time field, inflated from the date picker layout. The
                                // mask comes from getMask, and there is no minute guard in its
                                // callback.
                                ViewGroup viewGroupTimeLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_date_picker, viewGroup, false);
                                ((MaterialEditText)viewGroupTimeLayout.findViewById(R.id.materialEditText)).setVisibility(View.GONE);

                                final TextView textView7 = viewGroupTimeLayout.findViewById(R.id.inputTimeLabel);
                                textView7.setText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                textView7.setVisibility(View.VISIBLE);

                                final MaterialEditText materialEditTextTime = viewGroupTimeLayout.findViewById(R.id.materialEditTextEffort);
                                materialEditTextTime.setVisibility(View.VISIBLE);
                                materialEditTextTime.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                EffortQuestionsObject effortQuestionsObject7 = new EffortQuestionsObject();
                                MaskedTextChangedListener materialEditListenerTime2 = new MaskedTextChangedListener(
                                        getMask(question.get(0).getQuestion().getGroupedQuestions().get(i).getOptions()),
                                        true,
                                        materialEditTextTime,
                                        null,
                                        (maskFilled, extractedValue) -> {});
                                materialEditTextTime.addTextChangedListener(materialEditListenerTime2);
                                materialEditTextTime.setOnFocusChangeListener(materialEditListenerTime2);
                                // The placeholder hint set here is replaced by the sub-question
                                // name a few lines below.
                                materialEditTextTime.setHint(materialEditListenerTime2.placeholder());
                                materialEditTextTime.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                                effortQuestionsObject7.setQuestionId(question.get(0).getQuestion().getGroupedQuestions().get(i).getId());
                                effortQuestionsObject7.setQuestionType(question.get(0).getQuestion().getGroupedQuestions().get(i).getType());
                                effortQuestionsObject7.setMaterialEditText(materialEditTextTime);
                                effortQuestionsObject7.setGroupIndex(addCounter);
                                // Appended last; the next lines reach it through size() - 1 to set
                                // hint and floating label.
                                effortQuestionsObject6.getGroupedQuestions().add(effortQuestionsObject7);
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setHint(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());
                                effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getQuestion().getGroupedQuestions().get(i).getName());

                                // Same positional prefill as the other grouped fields. It is
                                // written after the mask listener is attached, so the value is
                                // formatted.
                                if (groupedValues != null && i < groupedValues.length) {
                                    String singleValue = groupedValues[i];
                                    if (singleValue != null && !singleValue.isEmpty()) {
                                        effortQuestionsObject6.getGroupedQuestions().get(effortQuestionsObject6.getGroupedQuestions().size() - 1).getMaterialEditText().setText(groupedValues[i]);
                                    }
                                }

                                views.add(viewGroupTimeLayout);
                                linearLayout.addView(viewGroupTimeLayout);
                                groupedQuestionObject.setNewView(viewGroupTimeLayout);
                                groupedItemList.add(groupedQuestionObject);
                                break;
                        }
                    }

                    // The fields go in after the remove row. The block is stored at addCounter,
                    // matching the button id set earlier.
                    multiGroupedContainer.addView(linearLayout);
                    layoutList.add(addCounter, linearLayout);

                    // itemSize stays empty. isParentExist records whether a main-list entry
                    // already owns this question's grouped answers.
                    String itemSize = "";
                    Boolean isParentExist = false;
                    MultiGroupedQuestionObject multiGroupedQuestionObjectParent = new MultiGroupedQuestionObject();

                    // The first entry whose parent id equals this question id is pointed at the
                    // shared grouped list. The group entry added below sets that id, so on later
                    // clicks it is found here and not added again.
                    for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size(); i++) {
                        if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getParentQuestionId() == question.get(0).getId()) {
                            effortDataObject.getEffortQuestionsObjectArrayList().get(i).setGroupedQuestions(effortQuestionsObject6.getGroupedQuestions());
                            isParentExist = true;
                            break;
                        }
                    }

                    // The parent index uses the same addCounter as the fields' groupIndex, which
                    // the remove listener compares.
                    multiGroupedQuestionObjectParent.setIndex(addCounter);
                    multiGroupedQuestionObjectParent.setList(groupedItemList);
                    this.multiGroupedQuestionObjects.add(addCounter, multiGroupedQuestionObjectParent);
                    // Incremented only after layoutList, removeButtonList and
                    // multiGroupedQuestionObjects all got this block. That keeps each list's size
                    // equal to addCounter.
                    addCounter++;
                    // One more block in the effort data. The remove listener undoes this.
                    effortDataObject.setSize(effortDataObject.getSize() + 1);

                    try {
                        // addCounter now exceeds itemList's size, so this add throws and the catch
                        // inserts at position 0.
                        itemList.add(addCounter, itemSize);
                    } catch (IndexOutOfBoundsException e) {
                        itemList.add(0, itemSize);
                    }
                    // Only when no parent entry was found: the reused group entry gets the shared
                    // list, the block count and the parent id, and is added to the main list.
                    // Example: the first click in a new controller gives group size 1.
                    if(!isParentExist) {
                        group.setGroupedQuestions(effortQuestionsObject6.getGroupedQuestions());
                        effortQuestionsObject6.setGroupSize(addCounter);
                        group.setGroupSize(addCounter);
                        group.setParentQuestionId(question.get(0).getId());
                        effortDataObject.getEffortQuestionsObjectArrayList().add(group);
                    }
                });
                break;
            }
            // Time field. The hour digits come from the options through getMask, and the minute
            // guard below runs on every change.
            case 7: {
                final MaterialEditText materialEditTextTime = viewGroup.findViewById(R.id.materialEditText);
                materialEditTextTime.setVisibility(View.GONE);

                final TextView textView7 = viewGroup.findViewById(R.id.inputTimeLabel);
                textView7.setText(question.get(0).getName());
                textView7.setVisibility(View.VISIBLE);

                final MaterialEditText materialEditTextEffortTime = viewGroup.findViewById(R.id.materialEditTextEffort);
                materialEditTextEffortTime.setVisibility(View.VISIBLE);
                materialEditTextEffortTime.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // Built before the listener but registered only after the prefill below.
                EffortQuestionsObject effortQuestionsObjectTime = new EffortQuestionsObject();
                effortQuestionsObjectTime.setQuestionId(question.get(0).getId());
                effortQuestionsObjectTime.setQuestionType(question.get(0).getQuestion().getType());

                // Impede minutos inválidos removendo os dígitos excedentes
                MaskedTextChangedListener materialEditListenerTime = new MaskedTextChangedListener(
                        getMask(question.get(0).getQuestion().getOptions()),
                        true,
                        materialEditTextEffortTime,
                        null,
                        (maskFilled, extractedValue) -> {
                            // Minute guard, applied after every change to the time field. The text
                            // is split at ":" and the part after it is checked. A single minute
                            // digit above 5 is dropped, so "12:7" becomes "12:". Two minute digits
                            // above 59 are both dropped, so "12:75" becomes "12:". When typing one
                            // digit at a time, the one-digit check already rejects a leading 6 to
                            // 9. The two-digit check mainly catches text set in one step.
                            if (!extractedValue.equals("")) {
                                // The check reads the field's whole current text, including the
                                // ":" the mask inserts, not the extracted digits.
                                if (materialEditTextEffortTime.getText().toString().contains(":")) {
                                    String[] check = materialEditTextEffortTime.getText().toString().split(":");
                                    if (check.length > 1) {
                                        if (!check[1].equals("")) {
                                            try {
                                                if (check[1].length() == 1) {
                                                    if (Integer.parseInt(check[1]) > 5) {
                                                        materialEditTextEffortTime.setText(materialEditTextEffortTime.getText().toString().substring(0, materialEditTextEffortTime.getText().toString().length() - 1));
                                                        // setText leaves the cursor at the start. Posting
                                                        // setSelection(length) after the current change puts
                                                        // it back at the end.
                                                        materialEditTextEffortTime.post(() -> materialEditTextEffortTime.setSelection(materialEditTextEffortTime.length()));
                                                    }
                                                }
                                                if (check[1].length() == 2) {
                                                    if (Integer.parseInt(check[1]) > 59) {
                                                        // Both minute digits are dropped. Example: "12:75"
                                                        // has length 5, and cutting 2 leaves "12:".
                                                        materialEditTextEffortTime.setText(materialEditTextEffortTime.getText().toString().substring(0, materialEditTextEffortTime.getText().toString().length() - 2));
                                                        materialEditTextEffortTime.post(() -> materialEditTextEffortTime.setSelection(materialEditTextEffortTime.length()));
                                                    }
                                                }
                                            } catch (NumberFormatException e) {
                                                // A minute part that is not a number is reported and
                                                // the text is left as it is. The error does not
                                                // reach the input flow.
                                                ErrorReportManager.reportException(e, activity, "QuestionsController", "addListeners()", "Não foi possível converter o tempo para número -> { " + check[1] + " }", false);
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                            }
                        });
                // The listeners are attached before the prefill, so the saved value goes through
                // the mask and the minute guard.
                materialEditTextEffortTime.addTextChangedListener(materialEditListenerTime);
                materialEditTextEffortTime.setOnFocusChangeListener(materialEditListenerTime);
                // This placeholder hint is replaced by the question name set at the end of this
                // case.
                materialEditTextEffortTime.setHint(materialEditListenerTime.placeholder());

                if (value != null && !value.isEmpty())
                    materialEditTextEffortTime.setText(value);

                // Registered after prefilling. The size() - 1 lookups below reach this entry.
                effortQuestionsObjectTime.setMaterialEditText(materialEditTextEffortTime);
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObjectTime);

                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setHint(question.get(0).getName());
                effortDataObject.getEffortQuestionsObjectArrayList().get(effortDataObject.getEffortQuestionsObjectArrayList().size() - 1).getMaterialEditText().setFloatingLabelText(question.get(0).getName());

                break;
            }
            // Chip field. The dropdown offers only options not already chosen as chips.
            case 8: {
                final ChipLayout chipLayout = viewGroup.findViewById(R.id.chipText);
                final TextView textViewChip = viewGroup.findViewById(R.id.titleLabel);
                textViewChip.setVisibility(View.VISIBLE);
                textViewChip.setText(question.get(0).getName());

                ArrayList<String> arrayDataChip = new ArrayList<>();

                EffortQuestionsObject effortQuestionsObject8 = new EffortQuestionsObject();
                effortQuestionsObject8.setQuestionId(question.get(0).getId());
                effortQuestionsObject8.setQuestionType(question.get(0).getQuestion().getType());
                effortQuestionsObject8.setChipLayout(chipLayout);
                effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObject8);

                String[] selectedSplit = question.get(0).getQuestion().getOptions().replace("^|^", "><").split("><");
                Collections.addAll(arrayDataChip, selectedSplit);
                // The chip content list keeps the full option set even though the adapter's list
                // shrinks as chips are added.
                Collections.addAll(effortQuestionsObject8.getChipContentList(), selectedSplit);

                final ArrayAdapter<String> arrayAdapterChip = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, arrayDataChip);
                // The adapter is given to the chip layout held by the entry, which is the same
                // chipLayout found above.
                effortQuestionsObject8.getChipLayout().setAdapter(arrayAdapterChip);
                chipLayout.setOnChipItemChangeListener(new com.tortemex.android.view.chip.ChipLayout.ChipItemChangeListener() {
                    @Override
                    public void onChipAdded(int index, String str) {
                        // A chosen option leaves the dropdown. Removing the chip puts it back at
                        // the end of the adapter's list.
                        arrayAdapterChip.remove(str);
                    }

                    @Override
                    public void onChipRemoved(int index, String str) {
                        arrayAdapterChip.add(str);
                    }
                });

                // Focus moves from the chip input to the question layout, and the page scrolls to
                // the top.
                chipLayout.clearFocus();
                viewGroup.requestFocus();
                nestedScrollView.smoothScrollTo(0,0);
                break;
            }
        }
    }

    /**
     * Função que recebe um JSON e popula todos os fragmentos com o JSON
     *
     * @param effortData JSON completo dos dados de esforço
     */
    public void populateQuestionLayouts(String effortData) {
        // effortData must not be null: length() runs before the try, so the catch below does not
        // cover it. An empty string skips the whole restore.
        if (effortData.length() > 0) {
            // A Realm instance is opened only to look up the type 6 sub-question definitions. The
            // finally block closes it on success and on error.
            Realm realm = Realm.getDefaultInstance();
            try {
                // Expected shape: an "effort" array of entries with "type", "id" and "content".
                // Type 6 entries add "size" and "group_content", whose items carry "index",
                // "type", "id", "content" and "order".
                JSONObject serverData = new JSONObject(effortData);

                for (int index = 0; index < serverData.getJSONArray("effort").length(); index++) {
                    // Each saved entry is applied according to its type. It only takes effect if
                    // insertQuestionLayouts registered a matching question.
                    switch (serverData.getJSONArray("effort").getJSONObject(index).getInt("type")) {
                        case 1:
                            // Types 1, 2, 3 and 7 set text on every entry with a matching id.
                            // There is no break, so duplicates all receive the content.
                            for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size() ; i++) {
                                if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                    effortDataObject.getEffortQuestionsObjectArrayList().get(i).getMaterialEditText().setText(serverData.getJSONArray("effort").getJSONObject(index).getString("content"));
                                }
                            }
                            break;
                        case 2:
                            for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size() ; i++) {
                                if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                    effortDataObject.getEffortQuestionsObjectArrayList().get(i).getMaterialEditText().setText(serverData.getJSONArray("effort").getJSONObject(index).getString("content"));
                                }
                            }

                            break;
                        case 3:
                            for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size() ; i++) {
                                if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                    effortDataObject.getEffortQuestionsObjectArrayList().get(i).getMaterialEditText().setText(serverData.getJSONArray("effort").getJSONObject(index).getString("content"));
                                }
                            }

                            break;
                        case 4:
                            // Each checkbox is first cleared and then checked if any saved item's
                            // "content" equals its label. Items without "content" are ignored.
                            // Example: saved [{content: B}] with boxes A, B, C leaves only B
                            // checked.
                            for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size() ; i++) {
                                if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                    for (int u = 0; u < effortDataObject.getEffortQuestionsObjectArrayList().get(i).getCheckBoxArrayList().size(); u++) {
                                        effortDataObject.getEffortQuestionsObjectArrayList().get(i).getCheckBoxArrayList().get(u).setChecked(false);
                                        for (int z = 0; z < serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("content").length(); z++) {
                                            if (serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("content").getJSONObject(z).has("content")) {
                                                if (serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("content").getJSONObject(z).getString("content").equals(effortDataObject.getEffortQuestionsObjectArrayList().get(i).getCheckBoxArrayList().get(u).getText().toString())) {
                                                    effortDataObject.getEffortQuestionsObjectArrayList().get(i).getCheckBoxArrayList().get(u).setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            break;
                        case 5:
                            // An entry with a matching id but no spinner makes the calls below
                            // throw NullPointerException. It is reported here, so the remaining
                            // entries still load.
                            try {
                                for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size(); i++) {
                                    if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                        // Both calls use the position from getIndex, first with
                                        // the content as saved, then trimmed. An unmatched value
                                        // gives 0, the "Selecione" entry.
                                        effortDataObject.getEffortQuestionsObjectArrayList().get(i).getSearchableSpinner().onSearchableItemClicked(effortDataObject.getEffortQuestionsObjectArrayList().get(i).getSearchableSpinner(), getIndex(effortDataObject.getEffortQuestionsObjectArrayList().get(i).getSearchableSpinner(), serverData.getJSONArray("effort").getJSONObject(index).getString("content")));
                                        effortDataObject.getEffortQuestionsObjectArrayList().get(i).getSearchableSpinner().setSelection(getIndex(effortDataObject.getEffortQuestionsObjectArrayList().get(i).getSearchableSpinner(), serverData.getJSONArray("effort").getJSONObject(index).getString("content").trim()));
                                    }
                                }
                            } catch (NullPointerException e) {
                                ErrorReportManager.reportException(e, activity, "QuestionsController", "populateQuestionLayouts()", "Não foi possível acessar a questão -> { " + serverData.getJSONArray("effort").getJSONObject(index).toString() + " }", false);
                                e.printStackTrace();
                            }

                            break;
                        case 6:
                            // Recria os grupos de perguntas salvos
                            try {
                                // An empty group_content restores nothing for this question and
                                // registers no entry.
                                if (serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").length() > 0) {
                                    // Each saved entry goes into the container laid out for its own question.
                                    int itemPosition = containerQuestionIds.indexOf(String.valueOf(serverData.getJSONArray("effort").getJSONObject(index).getInt("id")));
                                    // A new main-list entry collects every restored field of this
                                    // question. It is registered only after all blocks are built.
                                    EffortQuestionsObject effortQuestionsObjectGrouped = new EffortQuestionsObject();
                                    effortQuestionsObjectGrouped.setQuestionId(serverData.getJSONArray("effort").getJSONObject(index).getInt("id"));
                                    effortQuestionsObjectGrouped.setQuestionType(6);
                                    // The question definition supplies labels and options. Fields
                                    // are matched to sub-questions by id.
                                    FishingTackleQuestions questions = realm.where(FishingTackleQuestions.class).equalTo("id", serverData.getJSONArray("effort").getJSONObject(index).getInt("id")).findFirst();
                                    // One block per saved "size". Example: size 2 with
                                    // group_content indexes 0, 0 and 1 gives two fields in block 0
                                    // and one in block 1.
                                    for (int i = 0; i < serverData.getJSONArray("effort").getJSONObject(index).getInt("size"); i++) {
                                        final ArrayList<MultiGroupedQuestionObject> groupedItemList = new ArrayList<>();

                                        // Inflated against globalViewGroup for layout params, so
                                        // insertQuestionLayouts must have run before this.
                                        ViewGroup removeLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_remove_item, globalViewGroup, false);
                                        ImageView removeButton = removeLayout.findViewById(R.id.buttonRemove);
                                        // Restored buttons use the current addCounter as their id,
                                        // the same position used for layoutList and
                                        // multiGroupedQuestionObjects below.
                                        removeButton.setId(addCounter);
                                        // The remove row goes in first, above the block's fields,
                                        // in the container found for this question id.
                                        containerList.get(itemPosition).addView(removeLayout);

                                        MultiGroupedQuestionObject multiGroupedQuestionObject = new MultiGroupedQuestionObject();
                                        multiGroupedQuestionObject.setNewView(removeLayout);
                                        groupedItemList.add(multiGroupedQuestionObject);

                                        // Same removal steps as the click path, in this question's
                                        // container. Here the block's parent index and its fields'
                                        // groupIndex are both i, so the match uses i.
                                        removeButton.setOnClickListener(v -> {
                                            containerList.get(itemPosition).removeView(layoutList.get(removeButton.getId()));
                                            removeButton.setVisibility(View.GONE);
                                            for (int a = effortDataObject.getEffortQuestionsObjectArrayList().size() - 1; a >= 0 ; a--) {
                                                effortDataObject.getEffortQuestionsObjectArrayList().get(a).setGroupSize(removeButton.getId());
                                                for (int j = effortDataObject.getEffortQuestionsObjectArrayList().get(a).getGroupedQuestions().size() - 1; j >= 0 ; j--) {
                                                    if (effortDataObject.getEffortQuestionsObjectArrayList().get(a).getGroupedQuestions().get(j).getGroupIndex() == multiGroupedQuestionObjects.get(removeButton.getId()).getIndex()) {
                                                        effortDataObject.getEffortQuestionsObjectArrayList().get(a).getGroupedQuestions().remove(j);
                                                    }
                                                }
                                            }
                                            multiGroupedQuestionObjects.get(removeButton.getId()).setVisibility(false);
                                            effortDataObject.setSize(effortDataObject.getSize() - 1);
                                        });

                                        // Stored at addCounter before the matching layoutList and
                                        // multiGroupedQuestionObjects inserts.
                                        removeButtonList.add(addCounter, removeLayout);

                                        final LinearLayout linearLayout = new LinearLayout(activity);
                                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                                        // All group_content items are scanned for each block, and
                                        // only those whose "index" equals i are built into it.
                                        for (int u = 0; u < serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").length(); u++) {
                                            if (i == serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("index")) {
                                                MultiGroupedQuestionObject itemView = new MultiGroupedQuestionObject();
                                                // Restored types are 1, 2, 3, 5 and 7. Any other
                                                // item type builds nothing.
                                                switch (serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("type")) {
                                                    case 1:
                                                        ViewGroup viewGroupTextLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_input_text, containerList.get(itemPosition), false);
                                                        // The restored layout's id is the block number i.
                                                        viewGroupTextLayout.setId(i);
                                                        final MaterialEditText materialEditText = viewGroupTextLayout.findViewById(R.id.materialEditText);

                                                        materialEditText.setVisibility(View.GONE);

                                                        TextView groupTextTitle = viewGroupTextLayout.findViewById(R.id.inputTextLabel);
                                                        groupTextTitle.setVisibility(View.VISIBLE);

                                                        MaterialEditText textEffort = viewGroupTextLayout.findViewById(R.id.materialEditTextEffort);
                                                        textEffort.setVisibility(View.VISIBLE);
                                                        textEffort.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                                        EffortQuestionsObject groupedQuestionsObject = new EffortQuestionsObject();

                                                        // The saved content is written directly into the
                                                        // field.
                                                        textEffort.setText(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getString("content"));
                                                        groupedQuestionsObject.setQuestionId(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id"));
                                                        groupedQuestionsObject.setQuestionType(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("type"));
                                                        groupedQuestionsObject.setMaterialEditText(textEffort);
                                                        groupedQuestionsObject.setGroupIndex(i);

                                                        // The entry is registered before the definition
                                                        // search, so it exists even when no sub-question id
                                                        // matches. The layout is added to the block only on
                                                        // a match.
                                                        effortQuestionsObjectGrouped.getGroupedQuestions().add(groupedQuestionsObject);
                                                        // The first definition with the same id supplies the
                                                        // floating label and the title, and the search stops
                                                        // there.
                                                        for (int z = 0; z < questions.getQuestion().getGroupedQuestions().size(); z++) {
                                                            if (questions.getQuestion().getGroupedQuestions().get(z).getId() == serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id")) {
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(questions.getQuestion().getGroupedQuestions().get(z).getName());
                                                                groupTextTitle.setText(questions.getQuestion().getGroupedQuestions().get(z).getName());

                                                                linearLayout.addView(viewGroupTextLayout);
                                                                itemView.setNewView(viewGroupTextLayout);
                                                                itemView.setIndex(i);
                                                                groupedItemList.add(itemView);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        // Number field restore. The name is used for both
                                                        // hint and floating label once a definition matches.
                                                        ViewGroup viewGroupNumberLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_input_number, containerList.get(itemPosition), false);
                                                        viewGroupNumberLayout.setId(i);
                                                        ((MaterialEditText)viewGroupNumberLayout.findViewById(R.id.materialEditText)).setVisibility(View.GONE);

                                                        TextView textViewNumber = viewGroupNumberLayout.findViewById(R.id.inputNumberLabel);
                                                        textViewNumber.setVisibility(View.VISIBLE);

                                                        MaterialEditText textEditNumber = viewGroupNumberLayout.findViewById(R.id.materialEditTextEffort);
                                                        textEditNumber.setVisibility(View.VISIBLE);
                                                        textEditNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                                        EffortQuestionsObject groupedQuestionsObject2 = new EffortQuestionsObject();

                                                        textEditNumber.setText(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getString("content"));
                                                        groupedQuestionsObject2.setQuestionId(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id"));
                                                        groupedQuestionsObject2.setQuestionType(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("type"));
                                                        groupedQuestionsObject2.setMaterialEditText(textEditNumber);
                                                        groupedQuestionsObject2.setGroupIndex(i);

                                                        // Registered before the definition search, like the
                                                        // text field.
                                                        effortQuestionsObjectGrouped.getGroupedQuestions().add(groupedQuestionsObject2);
                                                        for (int z = 0; z < questions.getQuestion().getGroupedQuestions().size(); z++) {
                                                            if (questions.getQuestion().getGroupedQuestions().get(z).getId() == serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id")) {
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() - 1).getMaterialEditText().setHint(questions.getQuestion().getGroupedQuestions().get(z).getName());
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(questions.getQuestion().getGroupedQuestions().get(z).getName());
                                                                textViewNumber.setText(questions.getQuestion().getGroupedQuestions().get(z).getName());

                                                                linearLayout.addView(viewGroupNumberLayout);
                                                                itemView.setNewView(viewGroupNumberLayout);
                                                                itemView.setIndex(i);
                                                                groupedItemList.add(itemView);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    case 3:
                                                        // Decimal field restore. The mask is chosen from the
                                                        // matched definition's options, as when the field is
                                                        // added by the button.
                                                        ViewGroup viewGroupDecimalNumberLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_input_decimal_number, containerList.get(itemPosition), false);
                                                        viewGroupDecimalNumberLayout.setId(i);
                                                        ((MaterialEditText)viewGroupDecimalNumberLayout.findViewById(R.id.materialEditText)).setVisibility(View.GONE);

                                                        TextView textViewNumberDecimal = viewGroupDecimalNumberLayout.findViewById(R.id.inputDecimalNumberLabel);
                                                        textViewNumberDecimal.setVisibility(View.VISIBLE);

                                                        MaterialEditText textEditNumberDecimal = viewGroupDecimalNumberLayout.findViewById(R.id.materialEditTextEffort);
                                                        textEditNumberDecimal.setVisibility(View.VISIBLE);
                                                        textEditNumberDecimal.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                                                        EffortQuestionsObject groupedQuestionsObject3 = new EffortQuestionsObject();

                                                        // The content is written before the mask listener is
                                                        // attached further down.
                                                        textEditNumberDecimal.setText(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getString("content"));
                                                        groupedQuestionsObject3.setQuestionId(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id"));
                                                        groupedQuestionsObject3.setQuestionType(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("type"));
                                                        groupedQuestionsObject3.setMaterialEditText(textEditNumberDecimal);
                                                        groupedQuestionsObject3.setGroupIndex(i);

                                                        effortQuestionsObjectGrouped.getGroupedQuestions().add(groupedQuestionsObject3);
                                                        for (int z = 0; z < questions.getQuestion().getGroupedQuestions().size(); z++) {
                                                            if (questions.getQuestion().getGroupedQuestions().get(z).getId() == serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id")) {
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(questions.getQuestion().getGroupedQuestions().get(z).getName());
                                                                // Same mask choice as the other decimal fields, from
                                                                // this definition's options.
                                                                String mask2 = decimalFormatTwoAfterCase;
                                                                if (questions.getQuestion().getGroupedQuestions().get(z).getOptions() != null) {

                                                                    switch (questions.getQuestion().getGroupedQuestions().get(z).getOptions()) {
                                                                        case "1":
                                                                            mask2 = decimalFormatOneAfterCase;
                                                                            break;
                                                                        case "2":
                                                                            mask2 = decimalFormatTwoAfterCase;
                                                                            break;
                                                                        case "3":
                                                                            mask2 = decimalFormatThreeAfterCase;
                                                                            break;
                                                                        case "4":
                                                                            mask2 = decimalFormatFourAfterCase;
                                                                            break;
                                                                        case "5":
                                                                            mask2 = decimalFormatFiveAfterCase;
                                                                            break;
                                                                        case "6":
                                                                            mask2 = decimalFormatSixAfterCase;
                                                                            break;
                                                                        default:
                                                                            mask2 = decimalFormatTwoAfterCase;
                                                                            break;
                                                                    }
                                                                }

                                                                MaskedTextChangedListener materialEditListener2 = new MaskedTextChangedListener(
                                                                        mask2,
                                                                        true,
                                                                        textEditNumberDecimal,
                                                                        null,
                                                                        (maskFilled, extractedValue) -> {
                                                                            if (!extractedValue.equals("")) {
                                                                                // The field is looked up when the callback runs, as
                                                                                // the last entry of the grouped list. Once later
                                                                                // fields are added, that is the newest field, not
                                                                                // necessarily this one.
                                                                                MaterialEditText groupTimeEditText = effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() -1).getMaterialEditText();
                                                                                if (groupTimeEditText.getText().toString().contains(":")) {
                                                                                    String[] check = groupTimeEditText.getText().toString().split(":");
                                                                                    if (check.length > 1) {
                                                                                        if (!check[1].equals("")) {
                                                                                            if (check[1].length() == 1) {
                                                                                                if (Integer.parseInt(check[1]) > 5) {
                                                                                                    groupTimeEditText.setText(groupTimeEditText.getText().toString().substring(0, groupTimeEditText.getText().toString().length() - 1));
                                                                                                    groupTimeEditText.post(() -> groupTimeEditText.setSelection(groupTimeEditText.length()));
                                                                                                }
                                                                                            }
                                                                                            if (check[1].length() == 2) {
                                                                                                if (Integer.parseInt(check[1]) > 59) {
                                                                                                    groupTimeEditText.setText(groupTimeEditText.getText().toString().substring(0, groupTimeEditText.getText().toString().length() - 2));
                                                                                                    groupTimeEditText.post(() -> groupTimeEditText.setSelection(groupTimeEditText.length()));
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                // Attached through the entry just registered, which
                                                                // holds textEditNumberDecimal.
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() -1).getMaterialEditText().addTextChangedListener(materialEditListener2);
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() -1).getMaterialEditText().setOnFocusChangeListener(materialEditListener2);

                                                                textViewNumberDecimal.setText(questions.getQuestion().getGroupedQuestions().get(z).getName());

                                                                linearLayout.addView(viewGroupDecimalNumberLayout);
                                                                itemView.setNewView(viewGroupDecimalNumberLayout);
                                                                itemView.setIndex(i);
                                                                groupedItemList.add(itemView);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    case 5:
                                                        // Spinner restore. Unlike the other spinners, no
                                                        // "Selecione" entry is prepended, so option
                                                        // positions start at the first saved option.
                                                        ViewGroup viewGroupSpinnerLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_spinner, containerList.get(itemPosition), false);
                                                        viewGroupSpinnerLayout.setId(i);
                                                        SearchableSpinner spinner = viewGroupSpinnerLayout.findViewById(R.id.spinner);
                                                        ((CircularProgressView) viewGroupSpinnerLayout.findViewById(R.id.progress_view)).setVisibility(View.GONE);
                                                        TextView textViewSpinner = viewGroupSpinnerLayout.findViewById(R.id.spinnerTitle);
                                                        textViewSpinner.setVisibility(View.VISIBLE);

                                                        EffortQuestionsObject groupedQuestionsObject4 = new EffortQuestionsObject();

                                                        groupedQuestionsObject4.setQuestionId(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id"));
                                                        groupedQuestionsObject4.setQuestionType(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("type"));
                                                        groupedQuestionsObject4.setSearchableSpinner(spinner);
                                                        groupedQuestionsObject4.setGroupIndex(i);

                                                        for (int z = 0; z < questions.getQuestion().getGroupedQuestions().size(); z++) {
                                                            if (questions.getQuestion().getGroupedQuestions().get(z).getId() == serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id")) {
                                                                String options = questions.getQuestion().getGroupedQuestions().get(z).getOptions();
                                                                String[] splitOptions = options.replace("^|^", "><").split("><");
                                                                ArrayList<String> arrayData = new ArrayList<>();
                                                                Collections.addAll(arrayData, splitOptions);

                                                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, arrayData);

                                                                spinner.setAdapter(arrayAdapter);
                                                                // The saved "order" drives onSearchableItemClicked,
                                                                // while setSelection uses the position of the saved
                                                                // content, without animation.
                                                                spinner.onSearchableItemClicked(spinner, serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("order"));
                                                                spinner.setSelection(getIndex(spinner, serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getString("content")), false);
                                                                textViewSpinner.setText(questions.getQuestion().getGroupedQuestions().get(z).getName());

                                                                // Unlike the other restored types, the spinner entry
                                                                // is registered only when a definition matches.
                                                                effortQuestionsObjectGrouped.getGroupedQuestions().add(groupedQuestionsObject4);
                                                                linearLayout.addView(viewGroupSpinnerLayout);
                                                                itemView.setNewView(viewGroupSpinnerLayout);
                                                                itemView.setIndex(i);
                                                                groupedItemList.add(itemView);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    case 7:
                                                        // Time field restore, inflated from the time layout.
                                                        // The hidden edit text is cleared before it is
                                                        // hidden.
                                                        ViewGroup viewGroupTimeLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_model_time, containerList.get(itemPosition), false);
                                                        viewGroupTimeLayout.setId(i);

                                                        MaterialEditText materialEditTextTime = viewGroupTimeLayout.findViewById(R.id.materialEditText);
                                                        materialEditTextTime.setText("");
                                                        materialEditTextTime.setVisibility(View.GONE);

                                                        MaterialEditText textEditTime = viewGroupTimeLayout.findViewById(R.id.materialEditTextEffort);
                                                        textEditTime.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                                        textEditTime.setVisibility(View.VISIBLE);

                                                        TextView groupTimeTitle = viewGroupTimeLayout.findViewById(R.id.inputTimeLabel);
                                                        groupTimeTitle.setVisibility(View.VISIBLE);

                                                        EffortQuestionsObject groupedQuestionsObject7 = new EffortQuestionsObject();

                                                        // The saved content is set before the mask listener
                                                        // below is attached.
                                                        textEditTime.setText(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getString("content"));
                                                        groupedQuestionsObject7.setQuestionId(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id"));
                                                        groupedQuestionsObject7.setQuestionType(serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("type"));
                                                        groupedQuestionsObject7.setMaterialEditText(textEditTime);
                                                        groupedQuestionsObject7.setGroupIndex(i);

                                                        effortQuestionsObjectGrouped.getGroupedQuestions().add(groupedQuestionsObject7);
                                                        for (int z = 0; z < questions.getQuestion().getGroupedQuestions().size(); z++) {
                                                            if (questions.getQuestion().getGroupedQuestions().get(z).getId() == serverData.getJSONArray("effort").getJSONObject(index).getJSONArray("group_content").getJSONObject(u).getInt("id")) {

                                                                effortQuestionsObjectGrouped.getGroupedQuestions().get(effortQuestionsObjectGrouped.getGroupedQuestions().size() - 1).getMaterialEditText().setFloatingLabelText(questions.getQuestion().getGroupedQuestions().get(z).getName());
                                                                MaskedTextChangedListener materialEditListenerTime = new MaskedTextChangedListener(
                                                                        getMask(questions.getQuestion().getGroupedQuestions().get(z).getOptions()),
                                                                        true,
                                                                        textEditTime,
                                                                        null,
                                                                        (maskFilled, extractedValue) -> {
                                                                            // Same minute guard as top-level type 7. Text
                                                                            // without ":" splits into one part and is left
                                                                            // alone.
                                                                            if (!extractedValue.equals("")) {
                                                                                String[] check = textEditTime.getText().toString().split(":");
                                                                                if (check.length > 1 && !check[1].equals("")) {
                                                                                    if (check[1].length() == 1 && Integer.parseInt(check[1]) > 5) {
                                                                                        textEditTime.setText(textEditTime.getText().toString().substring(0, textEditTime.getText().toString().length() - 1));
                                                                                        textEditTime.post(() -> textEditTime.setSelection(textEditTime.length()));
                                                                                    }
                                                                                    if (check[1].length() == 2 && Integer.parseInt(check[1]) > 59) {
                                                                                        textEditTime.setText(textEditTime.getText().toString().substring(0, textEditTime.getText().toString().length() - 2));
                                                                                        textEditTime.post(() -> textEditTime.setSelection(textEditTime.length()));
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                textEditTime.addTextChangedListener(materialEditListenerTime);
                                                                textEditTime.setOnFocusChangeListener(materialEditListenerTime);
                                                                groupTimeTitle.setText(questions.getQuestion().getGroupedQuestions().get(z).getName());

                                                                linearLayout.addView(viewGroupTimeLayout);
                                                                itemView.setNewView(viewGroupTimeLayout);
                                                                itemView.setIndex(i);
                                                                groupedItemList.add(itemView);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                        // Fields go in after the remove row, and the block is
                                        // stored at addCounter like the row.
                                        containerList.get(itemPosition).addView(linearLayout);
                                        layoutList.add(addCounter, linearLayout);

                                        MultiGroupedQuestionObject multiGroupedQuestionObjectParent = new MultiGroupedQuestionObject();
                                        multiGroupedQuestionObjectParent.setList(groupedItemList);
                                        // The block's index is i, the same value its fields and
                                        // remove match use.
                                        multiGroupedQuestionObjectParent.setIndex(i);

                                        // multiGroupedQuestionObjects, layoutList and
                                        // removeButtonList are all indexed by addCounter. Each
                                        // index must be no larger than the current list size.
                                        this.multiGroupedQuestionObjects.add(addCounter, multiGroupedQuestionObjectParent);
                                        // Incremented after all three lists got this block, so the
                                        // next block appends at the new size.
                                        addCounter++;
                                        // One more block in the effort data, as in the click path.
                                        effortDataObject.setSize(effortDataObject.getSize() + 1);
                                    }

                                    // addCounter counts every block created so far by either path,
                                    // not just this question's. Example: two earlier blocks plus
                                    // size 2 here give 4.
                                    effortQuestionsObjectGrouped.setGroupSize(addCounter);
                                    // Registered after its blocks, at the end of the main list.
                                    effortDataObject.getEffortQuestionsObjectArrayList().add(effortQuestionsObjectGrouped);
                                }
                            } catch (IndexOutOfBoundsException e) {
                                // Reports a failed position lookup. An id with no laid-out
                                // container gives itemPosition -1, and containerList.get(-1)
                                // throws here.
                                ErrorReportManager.reportException(e, activity, "QuestionsController", "populateQuestionLayouts()", "Não foi possível acessar a posição do array", false);
                                e.printStackTrace();
                            }
                            break;
                        case 7:
                            // Time fields take the saved text, which passes through their mask and
                            // minute guard.
                            for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size(); i++) {
                                if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                    effortDataObject.getEffortQuestionsObjectArrayList().get(i).getMaterialEditText().setText(serverData.getJSONArray("effort").getJSONObject(index).getString("content"));
                                }
                            }
                            break;
                        case 8:
                            ArrayList<String> chipList = new ArrayList<>();

                            // Here "content" is a string holding a JSON array, parsed again.
                            // Example: a value of "[{\"content\":\"A\"},{\"content\":\"B\"}]"
                            // gives the chips A and B.
                            JSONArray array = new JSONArray(serverData.getJSONArray("effort").getJSONObject(index).getString("content"));
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length() ; i++) {
                                    chipList.add(array.getJSONObject(i).getString("content"));
                                }

                                for (int i = 0; i < effortDataObject.getEffortQuestionsObjectArrayList().size(); i++) {
                                    if (effortDataObject.getEffortQuestionsObjectArrayList().get(i).getQuestionId() == serverData.getJSONArray("effort").getJSONObject(index).getInt("id")) {
                                        // Every entry with a matching id gets the full chip list.
                                        effortDataObject.getEffortQuestionsObjectArrayList().get(i).getChipLayout().setText((chipList));
                                    }
                                }
                            }
                            break;
                    }
                }

            } catch (JSONException | NullPointerException e) {
                // A parse error or null anywhere stops the remaining entries. The whole payload is
                // included in the report.
                ErrorReportManager.reportException(e, activity, "QuestionsController", "populateQuestionLayouts()", "Não foi possível processar os dados de esforço -> { " + effortData + " }", false);
                e.printStackTrace();
            } finally {
                realm.close();
            }
        }
    }


    /**
     * Função principal de inserção das questões
     *
     * @param ids array para guardar os ids das perguntas
     */
    public void insertQuestionLayouts(ArrayList<Integer> ids) {
        // The results read here are used again later by the add-group click listeners set up in
        // addListeners.
        Realm realm = Realm.getDefaultInstance();

        for (int i = 0; i < ids.size(); i++) {
            // Each id must match at least one stored question, since get(0) is read at once. With
            // duplicates, the first result is used.
            RealmResults<FishingTackleQuestions> questions = realm
                    .where(FishingTackleQuestions.class)
                    .equalTo("id", ids.get(i))
                    .findAll();

            // Each type has its own layout: 1 text, 2 number, 3 decimal, 4 check, 5 spinner, 6
            // grouped questions, 7 time, 8 chips. Other types add nothing.
            switch (questions.get(0).getQuestion().getType()) {
                case 1:
                    addItem(container, R.layout.fragment_model_input_text, questions);
                    break;
                case 2:
                    addItem(container, R.layout.fragment_model_input_number, questions);
                    break;
                case 3:
                    addItem(container, R.layout.fragment_model_input_decimal_number, questions);
                    break;
                case 4:
                    addItem(container, R.layout.fragment_model_check, questions);
                    break;
                case 5:
                    addItem(container, R.layout.fragment_model_spinner, questions);
                    break;
                case 6:
                    addItem(container, R.layout.fragment_model_multiple_questions, questions);
                    break;
                case 7:
                    addItem(container, R.layout.fragment_model_time, questions);
                    break;
                case 8:
                    addItem(container, R.layout.fragment_chip_view, questions);
                    break;
            }
        }
    }

    // Gera a máscara de tempo com a quantidade de dígitos de horas informada
    private String getMask(String val) {
        // Builds the hour part with one "9" followed by val - 1 zeros. Example: "3" gives
        // "[900]:[00]", while "1" or "0" give "[9]:[00]". Null gives the same mask as "3". A
        // non-numeric value throws NumberFormatException.
        String mask;
        if (val == null)
            mask = "[900]:[00]";
        else {
            int zeros = Integer.parseInt(val);
            StringBuilder zerosBuilder = new StringBuilder();
            for (int i = 0; i < zeros - 1; i++) {
                zerosBuilder.append("0");
            }
            mask = "[9" + zerosBuilder + "]:[00]";
        }

        return mask;
    }

    /**
     * Returns the first position whose item text equals value exactly. A null spinner or no match
     * gives 0. Example: [Selecione, X, Y] with "Y" gives 2 and with "Z" gives 0.
     */
    private int getIndex(SearchableSpinner spinner, String value) {
        if (spinner != null) {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equals(value)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
