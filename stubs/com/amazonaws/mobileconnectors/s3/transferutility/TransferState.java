// Stand-in for the AWS SDK for Android (com.amazonaws.mobileconnectors.s3.transferutility.TransferState).
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Lacks PAUSED, CANCELED and the SDK's other states.
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
