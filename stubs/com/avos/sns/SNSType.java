// Stand-in for the LeanCloud SDK's SNSType: the platform name that AVUser auth data is kept under.
package com.avos.sns;

public enum SNSType {
    AVOSCloudSNS
}
