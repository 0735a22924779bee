package app.drawing;

public class ColorBlender {
    /**
     * 颜色渐变混合
     * @param ratio 0~1
     * @param colorRGBA1 ratio为0时的颜色
     * @param colorRGBA2 ratio为1时的颜色
     */
    public static int blend(float ratio, int colorRGBA1, int colorRGBA2) {
        // 获得alpha，red，green和blue分量的值
        int t1 = colorRGBA1 >> 24 & 0xFF;
        // The mask after each shift keeps exactly one 8-bit channel, so sign extension of a
        // negative int does not leak in.
        int r1 = colorRGBA1 >> 16 & 0xFF;
        int g1 = colorRGBA1 >> 8 & 0xFF;
        int b1 = colorRGBA1 & 0xFF;
        int t2 = colorRGBA2 >> 24 & 0xFF;
        int r2 = colorRGBA2 >> 16 & 0xFF;
        int g2 = colorRGBA2 >> 8 & 0xFF;
        int b2 = colorRGBA2 & 0xFF;
        // Each channel moves linearly from the first color toward the second; e.g. ratio 0.5 with
        // r1=0, r2=255 gives 0+(int)127.5=127. The cast truncates toward zero, and a ratio outside
        // 0~1 can push a channel outside 0..255.
        int t =  t1 + (int)((t2-t1)*ratio);
        int r =  r1 + (int)((r2-r1)*ratio);
        int g =  g1 + (int)((g2-g1)*ratio);
        int b =  b1 + (int)((b2-b1)*ratio);
        // alpha，red，green和blue分量组成颜色
        return  t << 24 | r << 16 | g << 8 | b;
    }
}
