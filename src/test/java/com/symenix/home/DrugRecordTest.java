/*
 * Drives the insulin and oral-drug record screens end to end on top of the shared home test steps.
 * Each test logs in a fresh user, stores the drug list locally without specs, works the screen's
 * picker popup and save button, then reads the records back through the getDrupRecord endpoint and
 * matches raw JSON fragments. After a save, the screen must move on to the records screen's first
 * log page. The edit intent taken from that page's first row is used twice: once to open the
 * screen for the edit, and again to open a fresh screen for the delete, which must leave an empty
 * data array.
 */
package com.symenix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.symenix.R;
import com.symenix.ui.activity.home.HomeMemoryYidaoshuActivity;
import com.symenix.ui.activity.home.HomeMemoryYongYaoActivity;
import com.symenix.ui.fragment.home.UserDrugLogGraphFragment;

import org.junit.Test;

/** H7 insulin and H8 oral drug records: pick drug and spec, add, edit from the records list, delete. */
public class DrugRecordTest extends HomeTestBase {

    @Test
    public void h7_addEditDeleteInsulin() throws Exception {
        // The token is kept to query this user's records. The final check expects an empty list
        // after one delete, so the test relies on this user holding no other drug records.
        String token = loginNewUser();
        // false stores only the drug rows in the local table, not their specs.
        fillDrugs(false);
        HomeMemoryYidaoshuActivity a = start(HomeMemoryYidaoshuActivity.class, new Intent());
        // Saving with no drug picked must be refused with the drug-name toast, before any dose
        // check.
        click(a, R.id.rl_save_insulin);
        assertEquals("请选择药品名称", lastToast());
        chooseLaiDeShi(a);
        assertEquals("来得时", text(a, R.id.tv_insulin_detail_name));
        // The spec shown is spec row 0 of drug row 1, as picked in chooseLaiDeShi.
        assertEquals("100.0U/ml", text(a, R.id.tv_insulin_standard));
        click(a, R.id.rl_save_insulin);
        // With a drug chosen but the dose field still empty, the save is refused with the dose
        // toast instead.
        assertEquals("请输入用药剂量", lastToast());
        setText(a, R.id.et_dose_tip, "12");
        // clickToast clears earlier toasts first, so only a success toast raised by this click
        // passes.
        clickToast(a, R.id.rl_save_insulin, "保存成功");
        // A successful save starts the records screen on page 1, the drug log page.
        assertGoesToLog(a, 1);
        String list = post("/archive/getDrupRecord", token);
        // Dose is matched as a bare JSON number, not a quoted string, so a change in how it is
        // sent would fail this check.
        assertTrue(list, list.contains("\"name\":\"来得时\"") && list.contains("\"spec\":\"100.0U/ml\"") && list.contains("\"dose\":12"));

        // The returned intent is the one the log row hands to the edit screen. It is kept and
        // reused below to reopen the same record for the delete.
        Intent edit = editFirst(1, UserDrugLogGraphFragment.class, HomeMemoryYidaoshuActivity.class);
        HomeMemoryYidaoshuActivity e = start(HomeMemoryYidaoshuActivity.class, edit);
        // The edit screen must prefill the stored dose.
        assertEquals("12", text(e, R.id.et_dose_tip));
        setText(e, R.id.et_dose_tip, "14");
        clickToast(e, R.id.rl_save_insulin, "保存成功");
        list = post("/archive/getDrupRecord", token);
        // The old dose must be gone, which shows the edit replaced the record rather than adding a
        // second one.
        assertTrue(list, list.contains("\"dose\":14") && list.contains("\"name\":\"来得时\"") && !list.contains("\"dose\":12"));

        // A fresh screen is opened from the same edit intent, because the earlier one has already
        // saved.
        HomeMemoryYidaoshuActivity d = start(HomeMemoryYidaoshuActivity.class, edit);
        clickToast(d, R.id.rl_delete_insulin, "删除成功");
        assertTrue(post("/archive/getDrupRecord", token).contains("\"data\":[]"));
    }

    @Test
    public void h7_reopenedPickerNamesTheDrugOfTheSpec() throws Exception {
        loginNewUser();
        fillDrugs(false);
        HomeMemoryYidaoshuActivity a = start(HomeMemoryYidaoshuActivity.class, new Intent());
        chooseLaiDeShi(a);
        assertEquals("来得时", text(a, R.id.tv_insulin_detail_name));
        // Only the spec row is tapped after this reopen, with no drug row chosen.
        click(a, R.id.rl_insulin_name); // reopened on the first drug, 诺和灵R
        View again = popup(a);
        tapRow(again, R.id.rv_insulin_dose, 0);
        again.findViewById(R.id.tv_confirm).performClick();
        assertEquals("100.0U/ml", text(a, R.id.tv_insulin_standard));
        // The name follows the drug of the tapped spec (the first drug), not the earlier pick of
        // the second drug.
        assertEquals("诺和灵R", text(a, R.id.tv_insulin_detail_name));
    }

    /**
     * Taps drug row 1 before spec row 0, so that the spec picked belongs to the second drug, then
     * confirms.
     */
    private static void chooseLaiDeShi(HomeMemoryYidaoshuActivity a) throws Exception {
        click(a, R.id.rl_insulin_name);
        View pop = popup(a);
        tapRow(pop, R.id.rv_insulin_chose, 1);
        tapRow(pop, R.id.rv_insulin_dose, 0);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void h8_addEditDeleteOralDrug() throws Exception {
        String token = loginNewUser();
        fillDrugs(false);
        HomeMemoryYongYaoActivity a = start(HomeMemoryYongYaoActivity.class, new Intent());
        // Before a drug type box is checked there is nothing to list, so the picker refuses with a
        // toast instead of opening.
        clickToast(a, R.id.rl_drug_content, "暂无可选药品,请稍后重试");
        // Checking this type box gives the picker drugs to list.
        click(a, R.id.cb_reduce_sugar);
        click(a, R.id.rl_drug_content);
        View pop = popup(a);
        tapRow(pop, R.id.rv_insulin_dose, 1);
        pop.findViewById(R.id.tv_confirm).performClick();
        // The name comes from spec row 1's drug, even though no drug row is tapped.
        assertEquals("二甲双胍", text(a, R.id.tv_drug_name_tip));
        assertEquals("250.0mg/片", text(a, R.id.tv_drug_standard));
        // The dose unit shown matches the part of the spec after the slash.
        assertEquals("片", text(a, R.id.tv_drug_dose_unit));
        setText(a, R.id.et_drug_dose_tip, "2");
        clickToast(a, R.id.rl_save_glycrate, "保存成功");
        assertGoesToLog(a, 1);
        String list = post("/archive/getDrupRecord", token);
        // function is asserted as the string "1", unlike the numeric dose.
        assertTrue(list, list.contains("\"name\":\"二甲双胍\"") && list.contains("\"function\":\"1\"") && list.contains("\"dose\":2"));

        Intent edit = editFirst(1, UserDrugLogGraphFragment.class, HomeMemoryYongYaoActivity.class);
        HomeMemoryYongYaoActivity e = start(HomeMemoryYongYaoActivity.class, edit);
        assertEquals("250.0mg/片", text(e, R.id.tv_drug_standard));
        assertEquals("片", text(e, R.id.tv_drug_dose_unit));
        setText(e, R.id.et_drug_dose_tip, "3");
        clickToast(e, R.id.rl_save_glycrate, "保存成功");
        list = post("/archive/getDrupRecord", token);
        // The old dose of 2 must be gone, so the edit replaced the record.
        assertTrue(list, list.contains("\"dose\":3") && !list.contains("\"dose\":2"));

        HomeMemoryYongYaoActivity d = start(HomeMemoryYongYaoActivity.class, edit);
        // The oral screen has its own delete control, separate from the insulin screen's.
        clickToast(d, R.id.rl_delete_drug, "删除成功");
        assertTrue(post("/archive/getDrupRecord", token).contains("\"data\":[]"));
    }
}
