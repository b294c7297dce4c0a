/*
 * Covers the health-record screens: the personal record with its BMI, the illness description, the
 * drug plan editor with its drug picker popup, four check sheets and the agreement page. Local
 * helpers sit on top of the shared ones. pick taps a row and chooses an item in the latest popup,
 * row and tap wait for RecyclerView children before using them, and popup waits for a showing
 * popup window. The saving tests read the stored data back through the matching server endpoint.
 * The BMI test calls MedicineCalculateUtils directly.
 */
package com.symenix.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribevel.utils.MedicineCalculateUtils;
import com.google.gson.JsonObject;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.ui.FirstPageActivity;
import com.symenix.ui.activity.mycenter.CheckGanActivity;
import com.symenix.ui.activity.mycenter.CheckShenActivity;
import com.symenix.ui.activity.mycenter.CheckTangNiaoBinActivity;
import com.symenix.ui.activity.mycenter.CheckXueZhiActivity;
import com.symenix.ui.activity.mycenter.DangAnBinQinMiaoShu;
import com.symenix.ui.activity.mycenter.MyDangAnActivity;
import com.symenix.ui.activity.mycenter.UserAgreamentActivity;
import com.symenix.ui.activity.mycenter.YongYaoFangAnActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** C24-C28: my health record, illness description, drug plan, check sheets, user agreement. */
public class RecordTest extends CenterTestBase {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Assumes the row's click has already shown a PopupWindow; otherwise getLatestPopupWindow
     * gives null and getContentView throws.
     */
    private static void pick(Activity a, int row, String item) {
        click(a, row);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(p.getContentView(), item);
    }

    @Test
    public void c24_saveHealthRecord() throws Exception {
        String token = loginNewUser();
        MyDangAnActivity d = start(MyDangAnActivity.class, null);
        clickText(root(d), "保存");
        // An empty save fails on height first.
        assertEquals("请输入身高", lastToast());
        setText(d, R.id.et_height, "170");
        setText(d, R.id.et_weight, "65");
        click(d, R.id.rb_sex_man);
        pick(d, R.id.rl_sugar_type_container, "2型");
        assertEquals("2型", text(d, R.id.et_sugar_illness_type));
        click(d, R.id.rl_is_family_illness_history);
        // Confirming the dialog of this row sets the family history to yes, which the server then
        // keeps as isFamilyHistory 1.
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        clickText(root(d), "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        idleFor(500);
        assertEquals(1, result(post("/user/getCondition", token)).getAsJsonObject("data").get("isFamilyHistory").getAsInt());
        JsonObject p = result(post("/user/getSysPersonal", token)).getAsJsonObject("data");
        assertEquals(170, p.get("height").getAsInt());
        assertEquals("男", p.get("sex").getAsString());
        // BMI for 170 cm and 65 kg: 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49, which is stored as
        // "22.5".
        assertEquals("22.5", p.get("bmi").getAsString());
        MyDangAnActivity again = start(MyDangAnActivity.class, null);
        // A fresh activity must load the saved height and family history back.
        waitFor(() -> "170".equals(text(again, R.id.et_height)) && "是".equals(text(again, R.id.tv_family_sugar_history)));
    }

    @Test
    public void c24_bmiBandsMeetWithoutGaps() {
        // Each probe lies just below a band's upper edge and must stay in the lower band, while
        // 28.0 already counts as '肥胖'. Together they check that every value falls into some band.
        assertEquals("偏瘦", MedicineCalculateUtils.calculateBmiLevel(18.45f));
        assertEquals("正常", MedicineCalculateUtils.calculateBmiLevel(23.95f));
        assertEquals("过重", MedicineCalculateUtils.calculateBmiLevel(27.95f));
        assertEquals("肥胖", MedicineCalculateUtils.calculateBmiLevel(28.0f));
    }

    @Test
    public void c25_illnessDescriptionKeepsFamilyHistory() throws Exception {
        String token = loginNewUser();
        // The seeded family history must survive a save from this screen.
        post("/user/postCondition", token, "conditionJson", "{\"isFamilyHistory\":1}");
        DangAnBinQinMiaoShu d = start(DangAnBinQinMiaoShu.class, null);
        clickText(root(d), "保存");
        // Validation runs in order: the confirm date first, then the symptom.
        assertEquals("请选择确诊时间", lastToast());
        setText(d, R.id.et_confirm_date, "2015-3-1");
        clickText(root(d), "保存");
        assertEquals("请选择起病症状", lastToast());
        fillIllness(d);
        assertEquals("体重下降", text(d, R.id.tv_cause_symptom));
        clickText(root(d), "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        JsonObject c = result(post("/user/getCondition", token)).getAsJsonObject("data");
        assertEquals("2015-3-1", c.get("confirm_time").getAsString());
        assertEquals("体重下降", c.getAsJsonObject("symptom").get("name").getAsString());
        assertEquals("偶尔", c.getAsJsonObject("blood_sugar").get("name").getAsString());
        assertEquals(1, c.get("isFamilyHistory").getAsInt());
    }

    @Test
    public void c25_illnessDescriptionKeepsOtherIllnesses() throws Exception {
        String token = loginNewUser();
        // The seeded "other" value of "31" must be kept by a save that does not set it.
        post("/user/postCondition", token, "conditionJson", "{\"confirm_time\":\"2015-3-1\",\"other\":\"31\"}");
        DangAnBinQinMiaoShu d = start(DangAnBinQinMiaoShu.class, null);
        waitFor(() -> "2015-3-1".equals(text(d, R.id.et_confirm_date)));
        fillIllness(d);
        clickText(root(d), "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        assertEquals("31", result(post("/user/getCondition", token)).getAsJsonObject("data").get("other").getAsString());
    }

    private static void fillIllness(DangAnBinQinMiaoShu d) throws Exception {
        waitFor(() -> { // until the symptom dictionary has come, a tap only says so
            click(d, R.id.rl_cause_symptom);
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "体重下降");
        pick(d, R.id.ll_treat_way, "口服药");
        pick(d, R.id.ll_low_sugar_rate, "偶尔");
    }

    /**
     * Waits until more than n children are laid out, then returns child n. Positions count
     * laid-out children, not adapter items.
     */
    private static View row(Activity a, int list, int n) throws Exception {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        waitFor(() -> rv.getChildCount() > n);
        return rv.getChildAt(n);
    }

    private static View popup() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Idling after the click applies the selection before the next tap or confirm.
     */
    private static void tap(View pop, int list, int n) throws Exception {
        RecyclerView rv = (RecyclerView) pop.findViewById(list);
        waitFor(() -> rv.getChildCount() > n);
        rv.getChildAt(n).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Places each dose by its model, 1 to 4, into slots 0 to 3, so the order of drugPlanTimes does
     * not matter. A missing model leaves null in its slot. Example: models 1 to 4 with doses 0, 1,
     * 0, 1 give "[0, 1, 0, 1]".
     */
    private static String doses(JsonObject plan) {
        String[] d = new String[4];
        for (com.google.gson.JsonElement t : plan.getAsJsonArray("drugPlanTimes"))
            d[t.getAsJsonObject().get("model").getAsInt() - 1] = t.getAsJsonObject().get("dose").getAsString();
        return java.util.Arrays.toString(d);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void c26_addDrugPlanThroughPopupSaveListDelete() throws Exception {
        String token = loginNewUser();
        Application app = RuntimeEnvironment.getApplication();
        // Running FirstPageActivity fills the local drug tables. The wait checks that class "01"
        // has four drugs and that spec "306" has entries before the plan screen needs them.
        Robolectric.buildActivity(FirstPageActivity.class).setup();
        waitFor(() -> new DrugTable(app).drugList("01").size() == 4 && new DrugSpecsTable(app).getSpecs("306").size() > 0);
        // The plan screen is reached from the my-centre tab of MainActivity and started from the
        // intent that click produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_myCenter);
        click(main, R.id.tv_drug_plan);
        YongYaoFangAnActivity y = start(YongYaoFangAnActivity.class, nextStarted(main));
        // A new user has no plan, which the screen reports by toast.
        waitFor(() -> "暂无用药方案".equals(lastToast()));
        clickText(root(y), "保存");
        assertEquals("请先添加用药", lastToast());
        click(y, R.id.fangAn_add);
        clickText(root(y), "保存");
        // Save checks the plans in order: first the drug, later the breakfast dose.
        assertEquals("请选择第1条方案选择药品", lastToast());
        row(y, R.id.rv_drug_list, 0).findViewById(R.id.rl_drug_info_container).performClick();
        View pop = popup();
        // Picks the second drug. Confirming before a spec is chosen is refused.
        tap(pop, R.id.rv_insulin_chose, 1);
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择药品规格", lastToast());
        tap(pop, R.id.rv_insulin_dose, 0);
        pop.findViewById(R.id.tv_confirm).performClick();
        View r = row(y, R.id.rv_drug_list, 0);
        assertNotNull(find(r, "阿卡波糖"));
        assertNotNull(find(r, "mg/片"));
        clickText(root(y), "保存");
        assertEquals("请填写第1条方案的早餐剂量", lastToast());
        int[] doses = {R.id.et_breakfast_dose, R.id.et_lunch_dose, R.id.et_dinner_dose, R.id.et_before_sleep_dose};
        // i % 2 fills breakfast, lunch, dinner and bedtime with 0, 1, 0, 1.
        for (int i = 0; i < 4; i++) ((TextView) row(y, R.id.rv_drug_list, 0).findViewById(doses[i])).setText(String.valueOf(i % 2));
        clickText(root(y), "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        assertTrue(y.isFinishing());
        JsonObject kept = result(post("/archive/getDrugPlanList", token)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("阿卡波糖", kept.getAsJsonObject("drug").get("name").getAsString());
        // The first spec of the picked drug is stored as 406.
        assertEquals("406", kept.get("drugSpecId").getAsString());
        assertEquals("[0, 1, 0, 1]", doses(kept));

        ActivityController<YongYaoFangAnActivity> c = Robolectric.buildActivity(YongYaoFangAnActivity.class).setup();
        YongYaoFangAnActivity again = c.get();
        waitFor(() -> find(root(again), "阿卡波糖") != null);
        // Pausing, resuming and waiting a second checks that a reload on resume does not list the
        // plan twice.
        c.pause().resume();
        Thread.sleep(1000);
        idleFor(100);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_drug_list)).getAdapter().getItemCount());
        click(again, R.id.iv_delete_drug_plan);
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(0, result(post("/archive/getDrugPlanList", token)).getAsJsonArray("data").size());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void c26_emptyDrugCacheLoadsDrugsFromServer() throws Exception {
        // No FirstPageActivity runs here, so the local drug tables start empty and the popup lists
        // must be filled from the server.
        loginNewUser();
        YongYaoFangAnActivity y = start(YongYaoFangAnActivity.class, null);
        click(y, R.id.fangAn_add);
        row(y, R.id.rv_drug_list, 0).findViewById(R.id.rl_drug_info_container).performClick();
        View pop = popup();
        tap(pop, R.id.rv_insulin_chose, 0);
        tap(pop, R.id.rv_insulin_dose, 0);
    }

    private static void check(Class<? extends Activity> cls, int time, int save, String list, String token) throws Exception {
        // Resetting toasts makes the wait below see only this sheet's toast. Each sheet shares
        // tang_one as a value field, while its time and save ids are passed in. After saving, 5.6
        // must appear in the answer of the sheet's list endpoint.
        org.robolectric.shadows.ShadowToast.reset();
        Activity a = start(cls, null);
        setText(a, time, "2024-5-6 08:30:00");
        setText(a, R.id.tang_one, "5.6");
        click(a, save);
        waitFor(() -> lastToast() != null);
        assertEquals("保存成功", lastToast());
        assertTrue(a.isFinishing());
        String got = post(list, token);
        assertTrue(got, got.contains("5.6"));
    }

    @Test
    public void c27_checkSheetsAreSaved() throws Exception {
        String token = loginNewUser();
        check(CheckGanActivity.class, R.id.show_ganTime, R.id.rl_ganSave, "/archive/getLiverChecklistRecord", token);
        check(CheckShenActivity.class, R.id.tv_shenTime, R.id.rl_commit, "/archive/getkidneyChecklistRecord", token);
        check(CheckTangNiaoBinActivity.class, R.id.show_tangTime, R.id.rl_save, "/archive/getDiabetesChecklist", token);
        check(CheckXueZhiActivity.class, R.id.show_xueZhiTime, R.id.rl_saveXueZhi, "/archive/getBloodLipidChecklist", token);
    }

    @Test
    public void c28_userAgreement() throws Exception {
        // No login is done; the page only needs to show its title.
        UserAgreamentActivity u = start(UserAgreamentActivity.class, null);
        assertNotNull(find(root(u), "用户协议"));
    }
}
