// Stand-in for Play Billing's BillingResult under its second name (one class, see gaps.md).
package v1

typealias f_2 = BillingResult
