package referral

/** The host of the referral screens (LaunchActivity); the screens ask it for nothing more. */
interface ReferralHost
