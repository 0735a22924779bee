// Stand-in for the AWS SDK for Android (com.amazonaws.services.s3.AmazonS3Client): holds the client settings; TransferUtility does the uploads.
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private final BasicAWSCredentials credentials;
    private final Region region;
    private S3ClientOptions clientOptions = S3ClientOptions.builder().build();

    public AmazonS3Client(BasicAWSCredentials credentials, Region region) {
        this.credentials = credentials;
        this.region = region;
    }

    public void setS3ClientOptions(S3ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }
}
