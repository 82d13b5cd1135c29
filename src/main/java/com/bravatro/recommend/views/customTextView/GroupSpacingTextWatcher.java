/*
 * Groups an EditText's characters with a separator, by default into 3, 4 and 4 characters. The
 * constructor sizes and installs a length filter. afterTextChanged then rebuilds the grouped
 * string with groupText and isGroupEnd, trims it, writes it back and moves the cursor by the shift
 * that countSeparatorShift measures. The watcher never registers itself on the field.
 */
package com.bravatro.recommend.views.customTextView;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class GroupSpacingTextWatcher implements TextWatcher {

    /**
     * Last grouped text written; afterTextChanged compares it with the new text to skip the event
     * its own write raises.
     */
    private StringBuffer buffer = new StringBuffer();
    private EditText editText;
    /**
     * Sum of the group sizes plus one separator between groups: 11 + 2 = 13 for the defaults.
     */
    private int maxLength;
    /**
     * Kept so init can find this filter by identity on later calls.
     */
    private InputFilter.LengthFilter lengthFilter;
    private char separator = ' ';
    private int[] groupSizes = new int[]{3, 4, 4};

    public GroupSpacingTextWatcher(EditText editText) {
        this.editText = editText;
        init();
    }

    /**
     * 将自定义 LengthFilter 应用到过滤器组中
     *
     * @param inputFilters 输入框已有的过滤器
     */
    private void applyLengthFilter(InputFilter[] inputFilters) {
        if (inputFilters == null) {
            inputFilters = new InputFilter[0];
        }
        // The existing filters keep their order and the new length filter goes last.
        InputFilter[] currentFilters = new InputFilter[inputFilters.length + 1];
        System.arraycopy(inputFilters, 0, currentFilters, 0, inputFilters.length);
        currentFilters[currentFilters.length - 1] = lengthFilter = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(currentFilters);
    }

    /**
     * 计算因为分组间隔符而产生的光标位移
     *
     * @param source 原字符串
     * @param target 目标字符串
     * @param cursor 光标当前位置
     * @return 光标位移量
     */
    private int countSeparatorShift(CharSequence source, CharSequence target, int cursor) {
        // Compares only positions inside both strings and before the cursor. Typing 1381 with the
        // cursor at 4 gives 138 1; index 3 goes from digit to separator, so the shift is +1 and
        // the cursor moves to 5.
        int min = source.length();
        if (target.length() <= source.length()) {
            min = target.length();
        }
        int shift = 0;
        for (int i = 0; i < min && i < cursor; i++) {
            char sourceChar = source.charAt(i);
            char targetChar = target.charAt(i);
            if (sourceChar == separator && targetChar != separator) {
                shift--;
            } else if (sourceChar != separator && targetChar == separator) {
                shift++;
            }
        }
        return shift;
    }

    /**
     * 按组大小插入分隔符，生成分组文本
     *
     * @param text       原文本
     * @param groupSizes 组大小
     * @param separator  分隔符
     * @return 分组后的文本
     */
    public static String groupText(Editable text, int[] groupSizes, char separator) {
        StringBuffer buffer = new StringBuffer();
        int textLength = text.length();
        for (int i = 0; i < textLength; i++) {
            char ch = text.charAt(i);
            if (ch != separator) {
                buffer.append(ch);
            }
            // Checked against the input length so no separator trails the last character: 1381
            // becomes 138 1, while 138 stays as it is.
            if (textLength != buffer.length() && isGroupEnd(groupSizes, buffer.length())) {
                buffer.append(separator);
            }
        }
        return buffer.toString();
    }

    /**
     * 判断当前下标是否已经是分组结尾
     *
     * @param groupSizes 组大小
     * @param groupIndex 当前文本长度
     * @return 是否为分组结尾
     */
    private static boolean isGroupEnd(int[] groupSizes, int groupIndex) {
        if (groupSizes == null) {
            return false;
        }
        int i = 0;
        // 之前各组后已插入的分隔符个数
        int separatorCount = 0;
        // With the defaults, groups end at buffer lengths 3, 8 and 13, because each separator
        // already inserted moves the next end by one.
        for (int groupSize : groupSizes) {
            i += groupSize;
            if (groupIndex == i + separatorCount) {
                return true;
            }
            separatorCount++;
        }
        return false;
    }

    /**
     * 移除分组符，获取真实数据
     *
     * @param editText  被内容分组处理的输入框对象
     * @param separator 分隔符
     * @return 去除分隔符后的文本
     */
    public static String getTextWithoutSeparator(EditText editText, char separator) {
        if (editText == null) {
            return null;
        }
        Editable editable = editText.getText();
        if (editable != null) {
            return editable.toString().replace(String.valueOf(separator), "");
        }
        return null;
    }

    private void init() {
        // Starts at the number of separators, which is one fewer than the number of groups.
        maxLength = groupSizes.length - 1;
        for (int groupSize : groupSizes) {
            maxLength += groupSize;
        }

        // 视用户已有过滤器内容判断是否将过滤器追加入输入框内
        InputFilter[] inputFilters = editText.getFilters();
        // lengthFilter is null on the constructor's call, so the filter is appended there; later
        // calls replace the old entry in the getFilters array and return early.
        if (inputFilters.length > 0 && lengthFilter != null) {
            for (int i = 0; i < inputFilters.length; i++) {
                InputFilter inputFilter = inputFilters[i];
                if (lengthFilter == inputFilter) {
                    inputFilters[i] = lengthFilter = new InputFilter.LengthFilter(maxLength);
                    return;
                }
            }
        }
        applyLengthFilter(inputFilters);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Equal text means this event comes from the setText below, which stops the watcher from
        // formatting its own output again.
        if (!TextUtils.equals(s, buffer)) {
            buffer.delete(0, buffer.length());
            buffer.append(groupText(s, groupSizes, separator));
            if (buffer.length() > maxLength) {
                buffer.delete(maxLength, buffer.length());
            }

            // 修正插入或删除分隔符导致的光标位置错位
            int selection = editText.getSelectionStart();
            int shift = countSeparatorShift(s, buffer, selection);
            editText.setText(buffer);
            selection += shift;
            // The clamp keeps setSelection between 0 and the new length.
            if (selection<0) {
                selection = 0;
            } else if (selection>buffer.length()) {
                selection = buffer.length();
            }
            editText.setSelection(selection);
        }
    }

    public void setGroupSizes(int[] groupSizes) {
        this.groupSizes = groupSizes;
        init();
        // Setting the plain text lets a registered watcher regroup it with the new sizes; the
        // cursor then goes to the end.
        String phone = getTextWithoutSeparator(editText, separator);
        if (!TextUtils.isEmpty(phone)) {
            editText.setText(phone);
            editText.setSelection(editText.getText().length());
        }
    }

    public void setSeparator(char separator) {
        // The text is read with the old separator before the switch, so the old separators get
        // stripped.
        String phone = getTextWithoutSeparator(editText, this.separator);
        this.separator = separator;
        if (!TextUtils.isEmpty(phone)) {
            editText.setText(phone);
            editText.setSelection(editText.getText().length());
        }
    }
}
