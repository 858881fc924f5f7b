package com.norsabex.android.msky.service.homepage.util;

import android.content.Context;

import com.braranor.android.lib.common.log.AppLog;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the trip export as an Excel (.xls) file: initExcel makes the file with one sheet and the
 * title row, writeObjListToExcel adds one row per list entry below it.
 */
public class ExcelUtil {

    private static final String TAG = "ExcelUtil";

    public static void initExcel(String fileName, String sheetName, String[] colName) {
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col]));
            }
            workbook.write();
        } catch (Exception e) {
            AppLog.error(TAG, e);
        } finally {
            close(workbook);
        }
    }

    /** Each entry of objList is one row: a list of the cell texts, in column order. */
    public static <T> void writeObjListToExcel(Context context, List<T> objList, String fileName, String encoding) {
        if (objList == null || objList.isEmpty()) {
            return;
        }
        WritableWorkbook workbook = null;
        try {
            WorkbookSettings setting = new WorkbookSettings();
            setting.setEncoding(encoding);
            File file = new File(fileName);
            Workbook template = Workbook.getWorkbook(file, setting);
            workbook = Workbook.createWorkbook(file, template, setting);
            template.close();
            WritableSheet sheet = workbook.getSheet(0);
            int firstRow = sheet.getRows();
            for (int row = 0; row < objList.size(); row++) {
                List<?> cells = (List<?>) objList.get(row);
                for (int col = 0; col < cells.size(); col++) {
                    Object value = cells.get(col);
                    sheet.addCell(new Label(col, firstRow + row, value == null ? "" : value.toString()));
                }
            }
            workbook.write();
        } catch (Exception e) {
            AppLog.error(TAG, e);
        } finally {
            close(workbook);
        }
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                AppLog.error(TAG, e);
            }
        }
    }
}
