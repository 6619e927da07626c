package com.cydatro.audio.ui.weight;

/**
 * Magnitude response in dB of standard biquad forms, with every frequency taken against a 48 kHz
 * sample rate.
 */
public class BiquadFilterCalculator {

    /**
     * Frequencies above 24000 Hz, half this rate, fold back and give mirrored results.
     */
    private static final double SAMPLE_RATE = 48000.0; // 采样率 48000 Hz

    /**
     * 计算峰值响应
     *
     * @param freq 频率 (Hz)
     * @param f0   中心频率 (Hz)
     * @param gain 增益 (dB)
     * @param Q    质量因子
     * @return 峰值响应 (dB)
     */
    public static double calculatePeakingResponse(double freq, double f0, double gain, double Q) {
        // gain/40 gives the square root of the linear amplitude: +6 dB → A ≈ 1.413. At freq = f0
        // the result equals gain.
        double A = Math.pow(10, gain / 40); // 将增益值从 dB 转换为线性值
        double omega = 2 * Math.PI * f0 / SAMPLE_RATE; // 角频率
        // Q must be non-zero. Q = 0 makes alpha infinite, and the result is NaN.
        double alpha = Math.sin(omega) / (2 * Q); // 计算 alpha

        // 滤波器系数
        double b0 = 1 + alpha * A;
        double b1 = -2 * Math.cos(omega);
        double b2 = 1 - alpha * A;
        double a0 = 1 + alpha / A;
        double a1 = -2 * Math.cos(omega);
        double a2 = 1 - alpha / A;

        // 计算在给定频率下的响应
        return calculateMagnitudeResponse(freq, b0, b1, b2, a0, a1, a2);
    }

    /**
     * 计算低通滤波器响应
     *
     * @param freq   频率 (Hz)
     * @param cutoff 截止频率 (Hz)
     * @param Q      质量因子
     * @return 低通滤波器响应 (dB)
     */
    public static double calculateLowPassResponse(double freq, double cutoff, double Q) {
        double omega = 2 * Math.PI * cutoff / SAMPLE_RATE; // 角频率
        double alpha = Math.sin(omega) / (2 * Q); // 计算 alpha

        // 滤波器系数
        double b0 = (1 - Math.cos(omega)) / 2; // 归一化低通滤波器系数
        // The coefficient sums match at freq 0, so DC reads 0 dB.
        double b1 = 1 - Math.cos(omega);
        double b2 = (1 - Math.cos(omega)) / 2;
        double a0 = 1 + alpha;
        double a1 = -2 * Math.cos(omega);
        double a2 = 1 - alpha;

        return calculateMagnitudeResponse(freq, b0, b1, b2, a0, a1, a2);
    }

    /**
     * 计算高通滤波器响应
     *
     * @param freq   频率 (Hz)
     * @param cutoff 截止频率 (Hz)
     * @param Q      质量因子
     * @return 高通滤波器响应 (dB)
     */
    public static double calculateHighPassResponse(double freq, double cutoff, double Q) {
        double omega = 2 * Math.PI * cutoff / SAMPLE_RATE; // 角频率
        double alpha = Math.sin(omega) / (2 * Q); // 计算 alpha

        // 滤波器系数
        double b0 = (1 + Math.cos(omega)) / 2;
        // The response reads 0 dB at freq 24000 and falls toward low frequencies.
        double b1 = -(1 + Math.cos(omega));
        double b2 = (1 + Math.cos(omega)) / 2;
        double a0 = 1 + alpha;
        double a1 = -2 * Math.cos(omega);
        double a2 = 1 - alpha;

        return calculateMagnitudeResponse(freq, b0, b1, b2, a0, a1, a2);
    }

    /**
     * 计算高架滤波器响应
     *
     * @param freq   频率 (Hz)
     * @param cutoff 截止频率 (Hz)
     * @param gain   增益 (dB)
     * @param Q      质量因子
     * @return 高架滤波器响应 (dB)
     */
    public static double calculateHighShelfResponse(double freq, double cutoff, double gain, double Q) {
        double A = Math.pow(10, gain / 40); // 将增益值从 dB 转换为线性值
        double omega = 2 * Math.PI * cutoff / SAMPLE_RATE; // 角频率
        double alpha = Math.sin(omega) / (2 * Q); // 计算 alpha

        // 滤波器系数
        double b0 = A * ((A + 1) + (A - 1) * Math.cos(omega) + 2 * Math.sqrt(A) * alpha);
        double b1 = -2 * A * ((A - 1) + (A + 1) * Math.cos(omega));
        double b2 = A * ((A + 1) + (A - 1) * Math.cos(omega) - 2 * Math.sqrt(A) * alpha);
        double a0 = (A + 1) - (A - 1) * Math.cos(omega) + 2 * Math.sqrt(A) * alpha;
        double a1 = 2 * ((A - 1) - (A + 1) * Math.cos(omega));
        double a2 = (A + 1) - (A - 1) * Math.cos(omega) - 2 * Math.sqrt(A) * alpha;

        return calculateMagnitudeResponse(freq, b0, b1, b2, a0, a1, a2);
    }

    /**
     * 计算低架滤波器响应
     *
     * @param freq   频率 (Hz)
     * @param cutoff 截止频率 (Hz)
     * @param gain   增益 (dB)
     * @param Q      质量因子
     * @return 低架滤波器响应 (dB)
     */
    public static double calculateLowShelfResponse(double freq, double cutoff, double gain, double Q) {
        double A = Math.pow(10, gain / 40); // 将增益值从 dB 转换为线性值
        double omega = 2 * Math.PI * cutoff / SAMPLE_RATE; // 角频率
        double alpha = Math.sin(omega) / (2 * Q); // 计算 alpha

        // 滤波器系数
        double b0 = A * ((A + 1) - (A - 1) * Math.cos(omega) + 2 * Math.sqrt(A) * alpha);
        double b1 = 2 * A * ((A - 1) - (A + 1) * Math.cos(omega));
        double b2 = A * ((A + 1) - (A - 1) * Math.cos(omega) - 2 * Math.sqrt(A) * alpha);
        double a0 = (A + 1) + (A - 1) * Math.cos(omega) + 2 * Math.sqrt(A) * alpha;
        double a1 = -2 * ((A - 1) + (A + 1) * Math.cos(omega));
        double a2 = (A + 1) + (A - 1) * Math.cos(omega) - 2 * Math.sqrt(A) * alpha;

        return calculateMagnitudeResponse(freq, b0, b1, b2, a0, a1, a2);
    }

    /**
     * 计算带通滤波器响应
     *
     * @param freq 频率 (Hz)
     * @param f0   中心频率 (Hz)
     * @param Q    质量因子
     * @return 带通滤波器响应 (dB)
     */
    public static double calculateBandPassResponse(double freq, double f0, double Q) {
        double omega = 2 * Math.PI * f0 / SAMPLE_RATE; // 角频率
        double alpha = Math.sin(omega) / (2 * Q); // 计算 alpha

        // 滤波器系数
        double b0 = alpha;
        // The peak is 0 dB at f0. At freq 0 the numerator is zero and the result is -Infinity.
        double b1 = 0;
        double b2 = -alpha;
        double a0 = 1 + alpha;
        double a1 = -2 * Math.cos(omega);
        double a2 = 1 - alpha;

        return calculateMagnitudeResponse(freq, b0, b1, b2, a0, a1, a2);
    }

    /**
     * 根据给定的系数计算滤波器在某一频率下的增益（dB）
     */
    private static double calculateMagnitudeResponse(double freq, double b0, double b1, double b2, double a0, double a1, double a2) {
        // Evaluates H at e^{jω}. The sign of the imaginary parts does not matter because they are
        // squared. a0 is not normalised away, since it cancels in the ratio. A zero numerator
        // makes log10 return -Infinity.
        double omega = 2 * Math.PI * freq / SAMPLE_RATE; // 角频率
        double cosOmega = Math.cos(omega);
        double sinOmega = Math.sin(omega);

        // 计算分子
        double realNum = b0 + b1 * cosOmega + b2 * Math.cos(2 * omega);
        double imagNum = b1 * sinOmega + b2 * Math.sin(2 * omega);

        // 计算分母
        double realDen = a0 + a1 * cosOmega + a2 * Math.cos(2 * omega);
        double imagDen = a1 * sinOmega + a2 * Math.sin(2 * omega);

        // 计算增益
        double magnitude = Math.sqrt((realNum * realNum + imagNum * imagNum) /
                (realDen * realDen + imagDen * imagDen));

        // 转换为 dB
        return 20 * Math.log10(magnitude);
    }
}
