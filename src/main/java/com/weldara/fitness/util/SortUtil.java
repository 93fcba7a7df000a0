package com.weldara.fitness.util;

import java.util.Arrays;

/**
 * Helpers that sort int arrays in place. A null or empty array is left untouched.
 */
public class SortUtil {

    /**
     * Sorts a sample array ascending with selectionSort, so this prints "数据=12345".
     */
    public static void main(String[] args) {
        int[] data = {1,4,3,5,2};
        selectionSort(data);
        System.out
                .print("数据="+data[0] + data[1] + data[2] + data[3] + data[4]);
    }

    /**
     * 冒泡排序
     *
     * @param args
     */
    public static void bubbleSortDescending(int[] args) {
        // 校验
        // 1.空数组 直接退出
        if (args == null || args.length == 0) {
            return;
        }
        // 1.对数组进行遍历交换
        // 从最后开始往前循环
        for (int i = args.length - 1; i > 0; i--) {
            // 从前往后 循环比较，把最小值放到最后
            for (int j = 0; j < i; j++) {
                // 0...i-1 比较大小
                if (args[j] < args[j + 1]) {
                    // 交换数组里面的第j个和第j+1个 使较小的数放到后面
                    int temp = args[j];
                    args[j] = args[j + 1];
                    args[j + 1] = temp;
                }
                // This prints the array after every comparison, not every swap, with no line break
                // in between.
                System.out
                        .print("数据="+Arrays.toString(args));
            }
        }
    }

    /**
     * 选择排序：
     * @param args
     */
    public static void selectionSort(int[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        // Each pass moves the smallest remaining value to index i, so the array ends up ascending.
        // For example, {1,4,3,5,2} becomes {1,2,3,4,5}.
        for (int i = 0, k = 0; i < args.length; i++) {
            // 假设当前值为最小值
            k = i;
            // 不断的查询最小值
            for (int j = i + 1; j < args.length; j++) {
                // 如果最小值 比后面的大 则 更新最小值
                if (args[k] > args[j]) {
                    k = j;
                }
            }
            // 如果 当前已经不是最小值 则 更换最小值 继续回到前面进行判断更新
            if (k != i) {
                int tmp=args[i];
                args[i]=args[k];
                args[k]=tmp;
            }
        }
    }

    /**
     * 通过中间变量交换顺序
     * @param args
     * @param i
     * @param j
     */
    private static void swap(int[] args, int i, int j) {
        int temp = args[i];
        args[i] = args[j];
        args[j] = temp;
    }
}
